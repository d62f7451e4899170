/*
 * Turns opcodes 11, 12 and 13 into an FCONST instruction that holds the float 0, 1 or 2. The
 * opcode fixes the constant, so no operand bytes are read and the length is one byte. instance()
 * lazily creates one shared reader.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.FCONST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.ArrayList;

/**
 * The reader for the FCONST_0, FCONST_1 and FCONST_2 instruction.
 */
public class FCONSTReader implements InstructionReader {

  /**
   * Created on the first call to instance() and reused after that.
   */
  private static InstructionReader instance;
  
  /**
   * @return this singleton's instance.
   */
  public static InstructionReader instance() {
    if (FCONSTReader.instance == null) {
      FCONSTReader.instance = new FCONSTReader();
    }
    return FCONSTReader.instance;
  }

  /**
   * {@inheritDoc}
   */
  public int read(final Code code,
      final Instruction previousInstruction, final int opcode,
      final int position, final boolean wide,
      final DataInputStream inputStream,
      final ArrayList<UninitializedJumpTarget> uninitializedJumpTargets,
      final ConstantPoolResolver constantPoolResolver) {

    float value;
    // The constant equals the opcode minus 11, so 11 gives 0.0f, 12 gives 1.0f and 13 gives 2.0f.
    // Any other opcode raises an exception.
    switch (opcode) {
      case 11: // FCONST_0
        value = 0.0f;
        break;
      case 12: // FCONST_1
        value = 1.0f;
        break;
      case 13: // FCONST_2
        value = 2.0f;
        break;
      default:
        throw new IllegalStateException("Cannot handle opcode " + opcode);
    }

    new FCONST(code, previousInstruction, value);

    // Only the opcode byte counts.
    return 1;
  }
}
