/*
 * Builds the logical shift-right instruction for an element. The type popped from the layout's
 * next operand types yields LUSHR for a LongType and IUSHR for an IntType, and any other type
 * raises a CompilerException. On success the instruction is appended to the code and then passed
 * with its element to the resolver.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.IUSHR;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LUSHR;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.IntType;
import de.dortario.bat.type.LongType;
import de.dortario.bat.type.Type;

import org.jdom.Element;

/**
 * Does xml deserialization for the {@link IUSHR} and {@link LUSHR} instruction.
 */
public class USHRReader implements InstructionReader {

  /**
   * Single shared reader, created the first time instance() is called.
   */
  private static USHRReader instance;

  /**
   * @return A (the) <code>USHRReader</code> instance.
   */
  public static USHRReader instance() {
    if (USHRReader.instance == null) {
      USHRReader.instance = new USHRReader();
    }
    return USHRReader.instance;
  }

  /** {@inheritDoc} */
  public void deserialize(Element element, Code code,
      InstructionLayout instructionLayout,
      InstructionToIDResolver instrucResolver) throws CompilerException {
    Type type = instructionLayout.getNextOperandTypes().pop();

    Instruction instruction = null;
    // LongType is tested before IntType here, unlike the other shift readers. Each test is
    // instanceof, so a type of neither class ends in the CompilerException below and nothing is
    // appended.
    if (type instanceof LongType) {
      instruction = new LUSHR(code);
    } else if (type instanceof IntType) {
      instruction = new IUSHR(code);
    } else {
      throw CompilerException.wrongOperandTypes(element,
          "deserializing element: expecting IntType or LongType, getting "
              + type);
    }
    code.append(instruction);
    instrucResolver.resolve(element, instruction);
  }
}
