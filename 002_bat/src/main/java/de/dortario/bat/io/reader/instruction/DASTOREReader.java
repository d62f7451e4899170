/*
 * Builds a DASTORE instruction that takes the previous instruction. The opcode carries no operand
 * bytes, so nothing is read and the length is always one. instance() creates one shared reader on
 * first use and returns it each time after that.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DASTORE;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.ArrayList;

/**
 * The reader for the DASTORE instruction.
 */
public class DASTOREReader implements InstructionReader {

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
    // The result is not kept, so whatever the instance does with code happens in its constructor.
    new DASTORE(code, previousInstruction);
    return 1;
  }
  
  
  /**
   * @return this singleton's instance.
   */
  public static InstructionReader instance() {
    if (DASTOREReader.instance == null) {
      DASTOREReader.instance = new DASTOREReader();
    }
    return DASTOREReader.instance;
  }

}
