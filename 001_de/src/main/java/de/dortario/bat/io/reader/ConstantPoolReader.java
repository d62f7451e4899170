package de.dortario.bat.io.reader;

import de.dortario.bat.io.constantPool.ConstantClass;
import de.dortario.bat.io.constantPool.ConstantDouble;
import de.dortario.bat.io.constantPool.ConstantFloat;
import de.dortario.bat.io.constantPool.ConstantInteger;
import de.dortario.bat.io.constantPool.ConstantLong;
import de.dortario.bat.io.constantPool.ConstantNameAndType;
import de.dortario.bat.io.constantPool.ConstantPoolEntry;
import de.dortario.bat.io.constantPool.ConstantRef;
import de.dortario.bat.io.constantPool.ConstantString;
import de.dortario.bat.io.constantPool.ConstantUtf8;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads the constant pool of a class file. The stream must be positioned at constant_pool_count.
 */
public class ConstantPoolReader {

  /**
   * Returns the entries by their pool index. Slot 0 and the slot after a Long or Double entry stay
   * null, as those indices name no entry.
   */
  public static ConstantPoolEntry[] read(DataInputStream in) throws IOException {
    // constant_pool_count is one more than the last index, and index 0 is never read.
    ConstantPoolEntry[] entries = new ConstantPoolEntry[in.readUnsignedShort()];
    for (int i = 1; i < entries.length; ++i) {
      int tag = in.readUnsignedByte();
      switch (tag) {
        case 1:
          entries[i] = new ConstantUtf8(in);
          break;
        case 3:
          entries[i] = new ConstantInteger(in);
          break;
        case 4:
          entries[i] = new ConstantFloat(in);
          break;
        case 5:
          // The extra increment leaves the second slot of the Long null and moves past it. A Long
          // in the last slot only ends the loop.
          entries[i++] = new ConstantLong(in);
          break;
        case 6:
          entries[i++] = new ConstantDouble(in);
          break;
        case 7:
          entries[i] = new ConstantClass(in);
          break;
        case 8:
          entries[i] = new ConstantString(in);
          break;
        case 9:
        case 10:
        case 11:
          entries[i] = new ConstantRef(in, tag);
          break;
        case 12:
          entries[i] = new ConstantNameAndType(in);
          break;
        default:
          // Any tag not listed here stops the read, so no later entry can be misparsed.
          throw new ClassFormatError("Unknown constant pool tag " + tag + " at index " + i);
      }
    }
    return entries;
  }

}
