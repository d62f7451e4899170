/*
 * Builds the bitwise exclusive-or instruction for an element. It pops the next operand type from
 * the instruction layout and emits IXOR for an IntType or LXOR for a LongType; any other type
 * raises a CompilerException. The new instruction is appended to the code and then handed to the
 * resolver along with its element.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.IXOR;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LXOR;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.IntType;
import de.dortario.bat.type.LongType;
import de.dortario.bat.type.Type;

import org.jdom.Element;

/**
 * Does xml deserialization for the {@link IXOR} and {@link LXOR} instruction.
 */
public class XORReader implements InstructionReader {

  /**
   * Lazily created on the first call to instance() and reused afterwards.
   */
  private static XORReader instance;

  /**
   * @return A (the) <code>XORReader</code> instance.
   */
  public static XORReader instance() {
    if (XORReader.instance == null) {
      XORReader.instance = new XORReader();
    }
    return XORReader.instance;
  }

  /** {@inheritDoc} */
  public void deserialize(Element element, Code code,
      InstructionLayout instructionLayout,
      InstructionToIDResolver instrucResolver) throws CompilerException {
    // requesting the type
    Type type = instructionLayout.getNextOperandTypes().pop();

    Instruction instruction = null;
    // Only IntType and LongType instances are accepted, checked with instanceof rather than
    // through getPushType(); the popped type is consumed even when it is rejected.
    if (type instanceof IntType) {
      instruction = new IXOR(code);
    } else if (type instanceof LongType) {
      instruction = new LXOR(code);
    } else {
      throw CompilerException.wrongOperandTypes(element,
          "deserializing element: expecting IntType or LongType, getting "
              + type);
    }
    code.append(instruction);
    instrucResolver.resolve(element, instruction);
  }
}
