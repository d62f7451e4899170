/*
 * Encodes a GETFIELD instruction by registering its field reference with the constant-pool
 * creator, then writing the opcode followed by the pool index that call returned.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.GETFIELD;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class
GETFIELDWriter
implements    InstructionWriter
{

  private static
  GETFIELDWriter instance;


  public static
  GETFIELDWriter instance () {

    if (instance == null) {
      instance = new GETFIELDWriter ();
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

    GETFIELD gfield = (GETFIELD) instruction;
    // The pool index is always written as two bytes, so the result is 3 bytes whatever its value,
    // even for an index below 256.
    int index1 = constantPoolCreator.addFieldref(gfield.getFieldRef());
    out.writeByte(180);
    out.writeShort(index1);
    return 3;
  }
}
