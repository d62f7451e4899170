/*
 * Writes the single opcode byte for an FALOAD instruction and returns 1, since this form carries
 * no operand from the instruction object.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class
FALOADWriter
implements    InstructionWriter
{

  private static
  FALOADWriter instance;


  /**
   * The shared writer is built on the first call and returned unchanged on every later call.
   */
  public static
  FALOADWriter instance () {

    if (instance == null) {
      instance = new FALOADWriter ();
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

    out.writeByte(48);
    return 1;
  }
}
