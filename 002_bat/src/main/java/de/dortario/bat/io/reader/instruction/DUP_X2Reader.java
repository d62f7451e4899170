/*
 * Builds a DUP_X2 instruction that takes the previous instruction. The opcode carries no operands,
 * so nothing is read and the length is always one. instance() creates the shared reader once and
 * hands out the same object after that.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DUP_X2;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.ArrayList;

/**
 * The reader for the DUP_X2 instruction.
 */
public class DUP_X2Reader implements InstructionReader {

  /**
   * Null until instance() first runs.
   */
  private static InstructionReader instance;
  
  /**
   * {@inheritDoc}
   */
  public int read(final Code code, final Instruction previousInstruction, final int opcode,
      final int position, final boolean wide, final DataInputStream inputStream,
      final ArrayList<UninitializedJumpTarget> uninitializedJumpTargets,
      final ConstantPoolResolver constantPoolResolver) {
    // The instance is discarded, so any effect on code lies in its constructor.
    new DUP_X2(code, previousInstruction);
    return 1;
  }
  
  
  /**
   * @return this singleton's instance.
   */
  public static InstructionReader instance() {
    if (DUP_X2Reader.instance == null) {
      DUP_X2Reader.instance = new DUP_X2Reader();
    }
    return DUP_X2Reader.instance;
  }

}
