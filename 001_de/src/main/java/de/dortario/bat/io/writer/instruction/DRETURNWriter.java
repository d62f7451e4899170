/*
 * Writes the single opcode byte for a DRETURN instruction and returns 1; the instruction object's
 * contents play no part in the output.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class
DRETURNWriter
implements    InstructionWriter
{

  private static
  DRETURNWriter instance;


  /**
   * Creates one shared writer on first call and returns that object on every later call.
   */
  public static
  DRETURNWriter instance () {

    if (instance == null) {
      instance = new DRETURNWriter ();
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

    out.writeByte(175);
    return 1;
  }
}
