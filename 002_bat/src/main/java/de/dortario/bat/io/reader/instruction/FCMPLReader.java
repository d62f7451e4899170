/*
 * Builds an FCMPL instruction that takes the previous instruction. No operand follows the opcode,
 * so the stream is untouched and one byte is reported. instance() creates the shared reader once
 * and hands out the same object after that.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.FCMPL;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.ArrayList;

/**
 * The reader for the FCMPL instruction.
 */
public class FCMPLReader implements InstructionReader {

  /**
   * Null until the first call to instance().
   */
  private static InstructionReader instance;
  
  /**
   * {@inheritDoc}
   */
  public int read(final Code code, final Instruction previousInstruction, final int opcode,
      final int position, final boolean wide, final DataInputStream inputStream,
      final ArrayList<UninitializedJumpTarget> uninitializedJumpTargets,
      final ConstantPoolResolver constantPoolResolver) {
    // Discarded here, so its constructor holds any effect on code.
    new FCMPL(code, previousInstruction);
    return 1;
  }
  
  
  /**
   * @return this singleton's instance.
   */
  public static InstructionReader instance() {
    if (FCMPLReader.instance == null) {
      FCMPLReader.instance = new FCMPLReader();
    }
    return FCMPLReader.instance;
  }

}
