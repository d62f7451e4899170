/*
 * Encodes a DSTORE instruction, choosing among three encodings by local variable index, and
 * returns the number of bytes written.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.DSTORE;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class
DSTOREWriter
implements    InstructionWriter
{

  private static
  DSTOREWriter instance;


  /**
   * Builds the shared writer on first call and reuses it afterwards.
   */
  public static
  DSTOREWriter instance () {

    if (instance == null) {
      instance = new DSTOREWriter ();
    }
    return instance;
  }


  public int
  write (  DataOutputStream out
         , int index
         , Instruction instruction
         , ConstantPoolCreator constantPoolCreator
         , List unresolvedJumpOffsets)
  throws IOException {

    DSTORE dstore = (DSTORE) instruction;
    int var = dstore.getVariableIndex();
    // Each of indices 0 to 3 has a dedicated opcode with no operand, so it takes 1 byte.
    if (var == 0) {
      out.writeByte(71);
      return 1;
    } else if (var == 1) {
      out.writeByte(72);
      return 1;
    } else if (var == 2) {
      out.writeByte(73);
      return 1;
    } else if (var == 3) {
      out.writeByte(74);
      return 1;
    } else if (var <= 255) {
      out.writeByte(57);
      out.writeByte(var);
      return 2;
    } else {
      // Beyond 255, a prefix byte is written before the opcode and the index is widened to two
      // bytes, so index 1000 takes 4 bytes.
      out.writeByte(196);
      out.writeByte(57);
      out.writeShort(var);
      return 4;
    }
  }
}
