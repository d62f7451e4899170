/*
 * Emits the one-byte opcode for an FMUL instruction and returns 1; nothing in the instruction
 * object changes the output.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class
FMULWriter
implements    InstructionWriter
{

  private static
  FMULWriter instance;


  /**
   * Creates the shared writer the first time and returns that same object on every later call.
   */
  public static
  FMULWriter instance () {

    if (instance == null) {
      instance = new FMULWriter ();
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

    out.writeByte(106);
    return 1;
  }
}
