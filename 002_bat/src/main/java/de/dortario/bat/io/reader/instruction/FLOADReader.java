/*
 * Builds an FLOAD from one of two forms. In the general form, opcode 23, the local variable index
 * is read from the stream. In the short forms, 34 to 37, the opcode fixes the index at 0 to 3. The
 * returned count is the instruction's size in bytes, opcode included, so the caller knows how far
 * the stream moved.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.FLOAD;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The reader for the FLOAD instruction.
 */
public class FLOADReader implements InstructionReader {

  private static InstructionReader instance;
  
  /**
   * {@inheritDoc}
   */
  public int read(final Code code, final Instruction previousInstruction, final int opcode,
      final int position, final boolean wide, final DataInputStream inputStream,
      final ArrayList<UninitializedJumpTarget> uninitializedJumpTargets,
      final ConstantPoolResolver constantPoolResolver) throws IOException {
    // One byte suits the short forms, which have no operand.
    int index, numberOfBytes = 1;

    switch (opcode) {
      case 23: // FLOAD
        // With wide, two index bytes are read (0 to 65535) and the count is 3, which excludes the
        // prefix byte. Without wide, one index byte is read (0 to 255) and the count is 2. For
        // example, the bytes 0x00 0x0A under wide give index 10 and a length of 3.
        if (wide) {
          index = inputStream.readUnsignedShort();
          numberOfBytes = 3;
        } else {
          index = inputStream.readUnsignedByte();
          numberOfBytes = 2;
        }
        break;
      case 34: // FLOAD_0
        index = 0;
        break;
      case 35: // FLOAD_1
        index = 1;
        break;
      case 36: // FLOAD_2
        index = 2;
        break;
      case 37: // FLOAD_3
        index = 3;
        break;
      default:
        // Any opcode other than 23 or 34 to 37 raises an exception.
        throw new IllegalStateException("Cannot handle opcode " + opcode);
    }

    new FLOAD(code, previousInstruction, index);

    return numberOfBytes;
  }

  /**
   * @return this singleton's instance.
   */
  public static InstructionReader instance() {
    if (FLOADReader.instance == null) {
      FLOADReader.instance = new FLOADReader();
    }
    return FLOADReader.instance;
  }

}
