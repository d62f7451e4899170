/*
 * Emits the one-byte opcode for an FADD instruction and returns 1; the output never depends on the
 * instruction object.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class
FADDWriter
implements    InstructionWriter
{

  private static
  FADDWriter instance;


  /**
   * Creates the shared writer on first call and hands back that same object afterwards.
   */
  public static
  FADDWriter instance () {

    if (instance == null) {
      instance = new FADDWriter ();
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

    out.writeByte(98);
    return 1;
  }
}
