/*
 * Builds a DUP instruction that takes the previous instruction. The opcode has no operand, so no
 * bytes are consumed and one byte is reported. instance() creates a single shared reader the first
 * time and reuses it after that.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DUP;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.ArrayList;

/**
 * The reader for the DUP instruction.
 */
public class DUPReader implements InstructionReader {

  /**
   * Stays null until instance() is called.
   */
  private static InstructionReader instance;
  
  /**
   * {@inheritDoc}
   */
  public int read(final Code code, final Instruction previousInstruction, final int opcode,
      final int position, final boolean wide, final DataInputStream inputStream,
      final ArrayList<UninitializedJumpTarget> uninitializedJumpTargets,
      final ConstantPoolResolver constantPoolResolver) {
    // The result is not stored here, so the constructor alone does the work.
    new DUP(code, previousInstruction);
    return 1;
  }
  
  
  /**
   * @return this singleton's instance.
   */
  public static InstructionReader instance() {
    if (DUPReader.instance == null) {
      DUPReader.instance = new DUPReader();
    }
    return DUPReader.instance;
  }

}
