/*
 * Writes the one-byte opcode for a DREM instruction and reports a length of 1, whatever the
 * instruction object holds.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class
DREMWriter
implements    InstructionWriter
{

  private static
  DREMWriter instance;


  /**
   * The first call builds the shared writer; every later call returns the same object.
   */
  public static
  DREMWriter instance () {

    if (instance == null) {
      instance = new DREMWriter ();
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

    out.writeByte(115);
    return 1;
  }
}
