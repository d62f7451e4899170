/*
 * Turns opcodes 14 and 15 into a DCONST instruction that holds the double 0.0 or 1.0. The opcode
 * itself fixes the constant, so no operand bytes are read and the length is one byte. instance()
 * lazily creates a single shared reader.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DCONST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.ArrayList;

/**
 * The reader for the DCONST_0 and DCONST_1 instruction.
 */
public class DCONSTReader implements InstructionReader {

  /**
   * Created on the first call to instance().
   */
  private static InstructionReader instance;
  
  /**
   * @return this singleton's instance.
   */
  public static InstructionReader instance() {
    if (DCONSTReader.instance == null) {
      DCONSTReader.instance = new DCONSTReader();
    }
    return DCONSTReader.instance;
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

    double value;
    // Opcode 14 gives 0.0 and opcode 15 gives 1.0. Any other opcode raises an exception before an
    // instruction is built.
    switch (opcode) {
      case 14: // DCONST_0
        value = 0.0;
        break;
      case 15: // DCONST_1
        value = 1.0;
        break;
      default:
        throw new IllegalStateException("Cannot handle opcode " + opcode);
    }

    new DCONST(code, previousInstruction, value);

    // Only the opcode byte counts.
    return 1;
  }
}
