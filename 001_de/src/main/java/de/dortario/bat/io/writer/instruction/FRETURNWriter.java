/*
 * Writes the single opcode byte for an FRETURN instruction and returns 1; the output never varies
 * with the instruction object's contents.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class
FRETURNWriter
implements    InstructionWriter
{

  private static
  FRETURNWriter instance;


  /**
   * Builds the shared writer on first use and hands back the same object on each later call.
   */
  public static
  FRETURNWriter instance () {

    if (instance == null) {
      instance = new FRETURNWriter ();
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

    out.writeByte(174);
    return 1;
  }
}
