/*
 * Emits the one-byte opcode for an FASTORE instruction and reports a length of 1; nothing from the
 * instruction object is encoded.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class
FASTOREWriter
implements    InstructionWriter
{

  private static
  FASTOREWriter instance;


  /**
   * Lazily creates the shared writer on first use and returns that object on each later call.
   */
  public static
  FASTOREWriter instance () {

    if (instance == null) {
      instance = new FASTOREWriter ();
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

    out.writeByte(81);
    return 1;
  }
}
