/*
 * Writes the single opcode byte for an FCMPG instruction and returns 1; the instruction object's
 * contents do not change the output.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class
FCMPGWriter
implements    InstructionWriter
{

  private static
  FCMPGWriter instance;


  /**
   * Builds the shared writer on the first call and reuses it for every call after.
   */
  public static
  FCMPGWriter instance () {

    if (instance == null) {
      instance = new FCMPGWriter ();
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

    out.writeByte(150);
    return 1;
  }
}
