/*
 * Encodes an FLOAD instruction, choosing among three encodings by local variable index, and
 * returns the number of bytes written.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.FLOAD;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class
FLOADWriter
implements    InstructionWriter
{

  private static
  FLOADWriter instance;


  public static
  FLOADWriter instance () {

    if (instance == null) {
      instance = new FLOADWriter ();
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

    FLOAD fload = (FLOAD) instruction;
    int var = fload.getVariableIndex();

    // Indices 0 to 3 each map to their own opcode with no operand, 1 byte each.
    if (var == 0) {
      out.writeByte(34);
      return 1;
    } else if (var == 1) {
      out.writeByte(35);
      return 1;
    } else if (var == 2) {
      out.writeByte(36);
      return 1;
    } else if (var == 3) {
      out.writeByte(37);
      return 1;
    } else if (var <= 255) {
      // Indices 4 to 255 take the opcode plus a one-byte index; for example, index 5 takes 2
      // bytes.
      out.writeByte(23);
      out.writeByte(var);
      return 2;
    } else {
      // Above 255, a prefix byte precedes the opcode and a two-byte index, so index 256 takes 4
      // bytes.
      out.writeByte(196);
      out.writeByte(23);
      out.writeShort(var);
      return 4;
    }
  }
}
