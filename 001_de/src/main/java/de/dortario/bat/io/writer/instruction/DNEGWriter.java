/*
 * Emits the single opcode byte for a DNEG instruction and returns 1; the output never depends on
 * the instruction's contents.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class
DNEGWriter
implements    InstructionWriter
{

  private static
  DNEGWriter instance;


  /**
   * Creates the shared writer lazily on first use and returns that one object afterwards.
   */
  public static
  DNEGWriter instance () {

    if (instance == null) {
      instance = new DNEGWriter ();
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

    out.writeByte(119);
    return 1;
  }
}
