/*
 * Emits the one-byte opcode for a DMUL instruction and returns 1; nothing in the instruction
 * object changes the output.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class
DMULWriter
implements    InstructionWriter
{

  private static
  DMULWriter instance;


  /**
   * Builds the shared writer on the first call and hands back that same object on every later
   * call.
   */
  public static
  DMULWriter instance () {

    if (instance == null) {
      instance = new DMULWriter ();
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

    out.writeByte(107);
    return 1;
  }
}
