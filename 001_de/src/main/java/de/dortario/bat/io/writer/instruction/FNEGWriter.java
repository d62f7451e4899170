/*
 * Writes the single opcode byte for an FNEG instruction and reports a length of 1, regardless of
 * the instruction's contents.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class
FNEGWriter
implements    InstructionWriter
{

  private static
  FNEGWriter instance;


  /**
   * The first call builds the shared writer; each later call returns it unchanged.
   */
  public static
  FNEGWriter instance () {

    if (instance == null) {
      instance = new FNEGWriter ();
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

    out.writeByte(118);
    return 1;
  }
}
