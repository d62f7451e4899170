/*
 * Writes the single opcode byte for a DUP instruction and returns 1; the instruction object
 * contributes nothing to the output.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class
DUPWriter
implements    InstructionWriter
{

  private static
  DUPWriter instance;


  /**
   * Creates the shared writer the first time it is asked for and reuses it afterwards.
   */
  public static
  DUPWriter instance () {

    if (instance == null) {
      instance = new DUPWriter ();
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

    out.writeByte(89);
    return 1;
  }
}
