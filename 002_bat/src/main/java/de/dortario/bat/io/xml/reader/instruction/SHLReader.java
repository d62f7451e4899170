/*
 * Builds the shift-left instruction for an element. It pops the next operand type from the layout,
 * emits ISHL for an IntType and LSHL for a LongType, and throws a CompilerException for any other
 * type. The new instruction is appended to the code and then handed to the resolver together with
 * its element.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ISHL;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LSHL;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.IntType;
import de.dortario.bat.type.LongType;
import de.dortario.bat.type.Type;

import org.jdom.Element;

/**
 * Does xml deserialization for the {@link ISHL} and {@link LSHL} instruction.
 */
public class SHLReader implements InstructionReader {

  /**
   * Lazily created on the first call to instance() and shared after that.
   */
  private static SHLReader instance;

  /**
   * @return A (the) <code>SHLReader</code> instance.
   */
  public static SHLReader instance() {
    if (SHLReader.instance == null) {
      SHLReader.instance = new SHLReader();
    }
    return SHLReader.instance;
  }

  /** {@inheritDoc} */
  public void deserialize(Element element, Code code,
      InstructionLayout instructionLayout,
      InstructionToIDResolver instrucResolver) throws CompilerException {
    // requesting the operand type
    Type type = instructionLayout.getNextOperandTypes().pop();

    Instruction instruction = null;
    // The test is a class check with instanceof, not getPushType() as in the return and store
    // readers, so only IntType or LongType instances pass. The type has already been popped when
    // the check fails.
    if (type instanceof IntType) {
      instruction = new ISHL(code);
    } else if (type instanceof LongType) {
      instruction = new LSHL(code);
    } else {
      throw CompilerException.wrongOperandTypes(element,
          "deserializing element: expecting IntType or LongType, getting "
              + type);
    }
    code.append(instruction);
    instrucResolver.resolve(element, instruction);
  }
}
