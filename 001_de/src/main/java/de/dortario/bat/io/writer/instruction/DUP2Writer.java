/*
 * Emits the one-byte opcode for a DUP2 instruction and returns 1; nothing from the instruction
 * object is written.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class
DUP2Writer
implements    InstructionWriter
{

  private static
  DUP2Writer instance;


  /**
   * The shared writer is built on first use and returned unchanged on every later call.
   */
  public static
  DUP2Writer instance () {

    if (instance == null) {
      instance = new DUP2Writer ();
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

    out.writeByte(92);
    return 1;
  }
}
