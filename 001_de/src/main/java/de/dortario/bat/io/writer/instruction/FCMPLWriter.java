/*
 * Emits the one-byte opcode for an FCMPL instruction and returns 1, whatever the instruction
 * object holds.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class
FCMPLWriter
implements    InstructionWriter
{

  private static
  FCMPLWriter instance;


  /**
   * Creates one shared writer on first call and returns that same object thereafter.
   */
  public static
  FCMPLWriter instance () {

    if (instance == null) {
      instance = new FCMPLWriter ();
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

    out.writeByte(149);
    return 1;
  }
}
