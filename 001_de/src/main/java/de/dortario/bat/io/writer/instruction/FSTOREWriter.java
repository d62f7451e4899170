/*
 * Encodes an FSTORE instruction, choosing among three encodings by local variable index, and
 * returns how many bytes it wrote.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.FSTORE;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class
FSTOREWriter
implements    InstructionWriter
{

  private static
  FSTOREWriter instance;


  /**
   * Creates the shared writer on first call and reuses it thereafter.
   */
  public static
  FSTOREWriter instance () {

    if (instance == null) {
      instance = new FSTOREWriter ();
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

    FSTORE fstore = (FSTORE) instruction;
    int var = fstore.getVariableIndex();
    // Indices 0 to 3 each use a dedicated opcode with no operand, so each takes 1 byte.
    if (var == 0) {
      out.writeByte(67);
      return 1;
    } else if (var == 1) {
      out.writeByte(68);
      return 1;
    } else if (var == 2) {
      out.writeByte(69);
      return 1;
    } else if (var == 3) {
      out.writeByte(70);
      return 1;
    } else if (var <= 255) {
      // Indices 4 to 255 are written as the opcode plus a one-byte index; for example, index 200
      // takes 2 bytes.
      out.writeByte(56);
      out.writeByte(var);
      return 2;
    } else {
      // Past 255, a prefix byte is followed by the opcode and a two-byte index, so index 512 takes
      // 4 bytes.
      out.writeByte(196);
      out.writeByte(56);
      out.writeShort(var);
      return 4;
    }
  }
}
