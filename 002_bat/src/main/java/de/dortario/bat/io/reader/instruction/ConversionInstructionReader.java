/*
 * Maps the fifteen primitive conversion opcodes, 133 to 147, to a pair of source and target
 * primitive types, and builds one ConversionInstruction from that pair. None of these opcodes
 * carries operand bytes. Nothing is read from the stream, and each successful call reports a
 * length of one byte. instance() lazily creates one shared reader and reuses it.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ConversionInstruction;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;
import de.dortario.bat.type.PrimitiveType;
import de.dortario.bat.type.Type;

import java.io.DataInputStream;
import java.util.ArrayList;

/**
 * All conversion instructions have got identical reader code except for the
 * from and to type.
 */
public class ConversionInstructionReader implements InstructionReader {

  /**
   * Created on the first call to instance() and reused after that.
   */
  private static InstructionReader instance;
  
  /**
   * {@inheritDoc}
   */
  public int read(final Code code, final Instruction previousInstruction, final int opcode,
      final int position, final boolean wide, final DataInputStream inputStream,
      final ArrayList<UninitializedJumpTarget> uninitializedJumpTargets,
      final ConstantPoolResolver constantPoolResolver) {

    // The switch assigns both variables on every path that does not throw, so the compiler accepts
    // their use below.
    PrimitiveType from, to;

    // The cases run in opcode order: int sources 133 to 135, then long, float and double sources,
    // and finally the three int narrowings 145 to 147. For example, opcode 140 gives FLOAT to
    // LONG, and 146 gives INT to CHAR.
    switch (opcode) {
      case 133: // I2L
        from = Type.INT;
        to = Type.LONG;
        break;
      case 134: // I2F
        from = Type.INT;
        to = Type.FLOAT;
        break;
      case 135: // I2D
        from = Type.INT;
        to = Type.DOUBLE;
        break;
      case 136: // L2I
        from = Type.LONG;
        to = Type.INT;
        break;
      case 137: // L2F
        from = Type.LONG;
        to = Type.FLOAT;
        break;
      case 138: // L2D
        from = Type.LONG;
        to = Type.DOUBLE;
        break;
      case 139: // F2I
        from = Type.FLOAT;
        to = Type.INT;
        break;
      case 140: // F2L
        from = Type.FLOAT;
        to = Type.LONG;
        break;
      case 141: // F2D
        from = Type.FLOAT;
        to = Type.DOUBLE;
        break;
      case 142: // D2I
        from = Type.DOUBLE;
        to = Type.INT;
        break;
      case 143: // D2L
        from = Type.DOUBLE;
        to = Type.LONG;
        break;
      case 144: // D2F
        from = Type.DOUBLE;
        to = Type.FLOAT;
        break;
      case 145: // I2B
        from = Type.INT;
        to = Type.BYTE;
        break;
      case 146: // I2C
        from = Type.INT;
        to = Type.CHAR;
        break;
      case 147: // I2S
        from = Type.INT;
        to = Type.SHORT;
        break;
      default:
        // Any opcode outside 133 to 147 raises an exception, so no instruction is built with
        // undefined types.
        throw new IllegalStateException("Cannot handle opcode " + opcode);
    }

    new ConversionInstruction(code, previousInstruction, from, to);

    // Only the opcode byte counts, because conversions have no operands.
    return 1;
  }
  
  /**
   * @return this singleton's instance.
   */
  public static InstructionReader instance() {
    if (ConversionInstructionReader.instance == null) {
      ConversionInstructionReader.instance = new ConversionInstructionReader();
    }
    return ConversionInstructionReader.instance;
  }

}
