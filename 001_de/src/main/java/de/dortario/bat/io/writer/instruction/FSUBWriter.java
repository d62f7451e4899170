/*
 * Emits the one-byte opcode for an FSUB instruction and returns 1; the instruction's contents do
 * not affect the output.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class
FSUBWriter
implements    InstructionWriter
{

  private static
  FSUBWriter instance;


  /**
   * Builds one shared writer on the first call and returns that same object afterwards.
   */
  public static
  FSUBWriter instance () {

    if (instance == null) {
      instance = new FSUBWriter ();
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

    out.writeByte(102);
    return 1;
  }
}
