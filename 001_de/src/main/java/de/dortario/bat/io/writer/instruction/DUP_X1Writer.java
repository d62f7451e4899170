/*
 * Emits the one-byte opcode for a DUP_X1 instruction and returns 1, whatever the instruction
 * object contains.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class
DUP_X1Writer
implements    InstructionWriter
{

  private static
  DUP_X1Writer instance;


  /**
   * The first call creates the shared writer; each later call returns that same object.
   */
  public static
  DUP_X1Writer instance () {

    if (instance == null) {
      instance = new DUP_X1Writer ();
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

    out.writeByte(90);
    return 1;
  }
}
