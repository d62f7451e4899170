/*
 * Encodes a DLOAD instruction, choosing among three encodings by local variable index, and returns
 * how many bytes it wrote.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.DLOAD;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class
DLOADWriter
implements    InstructionWriter
{

  private static
  DLOADWriter instance;


  public static
  DLOADWriter instance () {

    if (instance == null) {
      instance = new DLOADWriter ();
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

    DLOAD dload = (DLOAD) instruction;
    int var = dload.getVariableIndex();
    // Indices 0 to 3 each get their own opcode with no operand, so each takes 1 byte.
    if (var == 0) {
      out.writeByte(38);
      return 1;
    } else if (var == 1) {
      out.writeByte(39);
      return 1;
    } else if (var == 2) {
      out.writeByte(40);
      return 1;
    } else if (var == 3) {
      out.writeByte(41);
      return 1;
    } else if (var <= 255) {
      out.writeByte(24);
      out.writeByte(var);
      return 2;
    } else {
      // Above 255, a prefix byte comes before the opcode and a two-byte index, so index 300 takes
      // 1 + 1 + 2 = 4 bytes.
      out.writeByte(196);
      out.writeByte(24);
      out.writeShort(var);
      return 4;
    }
  }
}
