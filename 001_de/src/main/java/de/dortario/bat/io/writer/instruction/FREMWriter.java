/*
 * Emits the one-byte opcode for an FREM instruction and returns 1; the instruction object
 * contributes nothing to the output.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class
FREMWriter
implements    InstructionWriter
{

  private static
  FREMWriter instance;


  /**
   * Lazily creates one shared writer and returns that object on every subsequent call.
   */
  public static
  FREMWriter instance () {

    if (instance == null) {
      instance = new FREMWriter ();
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

    out.writeByte(114);
    return 1;
  }
}
