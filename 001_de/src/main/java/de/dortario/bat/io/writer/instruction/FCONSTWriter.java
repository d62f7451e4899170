/*
 * Encodes an FCONST instruction either as a dedicated one-byte opcode for 0, 1 or 2, or as a
 * constant-pool load using the shorter index form that fits, and returns the bytes written.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.FCONST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class
FCONSTWriter
implements    InstructionWriter
{

  private static
  FCONSTWriter instance;


  public static
  FCONSTWriter instance () {

    if (instance == null) {
      instance = new FCONSTWriter ();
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

    FCONST fcon = (FCONST) instruction;
    float f = fcon.getValue();

    // Comparing raw bits matches only positive zero, so -0.0f skips this branch and is loaded from
    // the constant pool.
    if (Float.floatToIntBits(f) == 0) {
      out.writeByte(11);
      return 1;
    } else if (f == 1.0) {
      out.writeByte(12);
      return 1;
    } else if (f == 2.0) {
      out.writeByte(13);
      return 1;
    } else {

      // schlecht, lauft drauf hinaus, dass fuer alle fcon
      // Befehle immer ein Eintrag in der Konstantentabelle
      // erstellt wird

      int index1 = constantPoolCreator.addFloat(f);
      // Pool indices below 256 fit in one operand byte, for 2 bytes in total; an index of 300
      // instead takes the other opcode with a two-byte index, for 3 bytes.
      if (index1 < 256) {
        out.writeByte(18);
        out.writeByte(index1);
        return 2;
      } else {
        out.writeByte(19);
        out.writeShort(index1);
        return 3;
      }
    }
  }
}
