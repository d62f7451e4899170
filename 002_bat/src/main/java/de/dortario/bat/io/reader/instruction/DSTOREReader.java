/*
 * Builds a DSTORE from one of two forms. In the general form, opcode 57, the local variable index
 * is read from the stream. In the short forms, 71 to 74, the opcode fixes the index at 0 to 3. The
 * returned count is the number of bytes the instruction occupies, opcode included.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DSTORE;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The reader for the DSTORE instruction.
 */
public class DSTOREReader implements InstructionReader {

  private static InstructionReader instance;
  
  /**
   * {@inheritDoc}
   */
  public int read(final Code code, final Instruction previousInstruction, final int opcode,
      final int position, final boolean wide, final DataInputStream inputStream,
      final ArrayList<UninitializedJumpTarget> uninitializedJumpTargets,
      final ConstantPoolResolver constantPoolResolver) throws IOException {
    // One byte is correct for the short forms, which carry no operand.
    int index, numberOfBytes = 1;

    switch (opcode) {
      case 57: // DSTORE
        // Under wide the index takes two bytes (0 to 65535) and the count is 3, which leaves out
        // the prefix byte itself. Without wide it takes one byte (0 to 255) and the count is 2.
        // For example, the byte 0x05 without wide gives index 5 and a length of 2.
        if (wide) {
          index = inputStream.readUnsignedShort();
          numberOfBytes = 3;
        } else {
          index = inputStream.readUnsignedByte();
          numberOfBytes = 2;
        }
        break;
      case 71: // DSTORE_0
        index = 0;
        break;
      case 72: // DSTORE_1
        index = 1;
        break;
      case 73: // DSTORE_2
        index = 2;
        break;
      case 74: // DSTORE_3
        index = 3;
        break;
      default:
        // Any opcode outside 57 and 71 to 74 raises an exception.
        throw new IllegalStateException("Cannot handle opcode " + opcode);
    }

    new DSTORE(code, previousInstruction, index);

    return numberOfBytes;
  }
  
  /**
   * @return this singleton's instance.
   */
  public static InstructionReader instance() {
    if (DSTOREReader.instance == null) {
      DSTOREReader.instance = new DSTOREReader();
    }
    return DSTOREReader.instance;
  }

}
