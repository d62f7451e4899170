/*
 * Builds the arithmetic shift-right instruction for an element. The type popped from the layout's
 * next operand types picks ISHR for an IntType and LSHR for a LongType, and any other type stops
 * with a CompilerException. On success the instruction is appended to the code and registered with
 * the resolver under its element.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ISHR;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LSHR;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.IntType;
import de.dortario.bat.type.LongType;
import de.dortario.bat.type.Type;

import org.jdom.Element;

/**
 * Does xml deserialization for the {@link ISHR} and {@link LSHR} instruction.
 */
public class SHRReader implements InstructionReader {

  /**
   * Single shared reader, created the first time instance() is called.
   */
  private static SHRReader instance;

  /**
   * @return A (the) <code>SHRReader</code> instance.
   */
  public static SHRReader instance() {
    if (SHRReader.instance == null) {
      SHRReader.instance = new SHRReader();
    }
    return SHRReader.instance;
  }

  /** {@inheritDoc} */
  public void deserialize(Element element, Code code,
      InstructionLayout instructionLayout,
      InstructionToIDResolver instrucResolver) throws CompilerException {
    // requesting the operand type
    Type type = instructionLayout.getNextOperandTypes().pop();

    Instruction instruction = null;
    // The test is by class with instanceof rather than by push type. The pop above happens before
    // this check, so a rejected type is already gone from the popped stack.
    if (type instanceof IntType) {
      instruction = new ISHR(code);
    } else if (type instanceof LongType) {
      instruction = new LSHR(code);
    } else {
      throw CompilerException.wrongOperandTypes(element,
          "deserializing element: expecting IntType or LongType, getting "
              + type);
    }
    code.append(instruction);
    instrucResolver.resolve(element, instruction);
  }
}
