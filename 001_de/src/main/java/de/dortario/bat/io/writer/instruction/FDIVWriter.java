/*
 * Writes the single opcode byte for an FDIV instruction and returns 1; the instruction's contents
 * play no part in the output.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class
FDIVWriter
implements    InstructionWriter
{

  private static
  FDIVWriter instance;


  /**
   * Builds the shared writer on first call and returns the same object on every later call.
   */
  public static
  FDIVWriter instance () {

    if (instance == null) {
      instance = new FDIVWriter ();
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

    out.writeByte(110);
    return 1;
  }
}
