/*
 * Writes the single opcode byte for a DSUB instruction and returns 1; the output does not vary
 * with the instruction's contents.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class
DSUBWriter
implements    InstructionWriter
{

  private static
  DSUBWriter instance;


  /**
   * Creates the shared writer on the first call and returns that same object thereafter.
   */
  public static
  DSUBWriter instance () {

    if (instance == null) {
      instance = new DSUBWriter ();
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

    out.writeByte(103);
    return 1;
  }
}
