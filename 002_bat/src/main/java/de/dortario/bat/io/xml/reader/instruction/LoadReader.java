/*
 * Maps a load element to one of the typed load instructions. The type on top of the layout's next
 * operand types chooses the variant, and the index attribute gives the local slot. The instruction
 * is appended and passed to the resolver. Any type outside the four primitive push types and
 * ReferenceType raises a CompilerException.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ALOAD;
import de.dortario.bat.instruction.DLOAD;
import de.dortario.bat.instruction.FLOAD;
import de.dortario.bat.instruction.ILOAD;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LLOAD;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import org.jdom.Element;

/**
 * Does xml deserialization for the load instructions.
 */
public class LoadReader implements InstructionReader {

  private static LoadReader instance;

  /**
   * @return A (the) <code>LoadReader</code> instance.
   */
  public static LoadReader instance() {
    // Created on first use and returned on every later call.
    if (LoadReader.instance == null) {
      LoadReader.instance = new LoadReader();
    }
    return LoadReader.instance;
  }

  /** {@inheritDoc} */
  public void deserialize(Element element, Code code,
      InstructionLayout instructionLayout,
      InstructionToIDResolver instrucResolver) throws CompilerException {
    // The type the layout pushes is the type of the local variable, which selects the load
    // variant.
    Type type = instructionLayout.getNextOperandTypes().peek();
    // A missing or non-numeric index attribute makes Integer.parseInt throw a
    // NumberFormatException.
    int index = Integer.parseInt(element.getAttributeValue("index"));

    Instruction instruction = null;
    // The primitive push types are compared by identity with the ValueType constants and checked
    // before the reference test.
    if (type.getPushType() == ValueType.DOUBLE_TYPE) {
      instruction = new DLOAD(code, index);
    } else if (type.getPushType() == ValueType.FLOAT_TYPE) {
      instruction = new FLOAD(code, index);
    } else if (type.getPushType() == ValueType.INT_TYPE) {
      instruction = new ILOAD(code, index);
    } else if (type.getPushType() == ValueType.LONG_TYPE) {
      instruction = new LLOAD(code, index);
    } else if (type instanceof ReferenceType) {
      instruction = new ALOAD(code, index);
    } else {
      // The message names the offending type so the failing element can be traced.
      throw CompilerException
          .wrongOperandTypes(element,
              "deserializing element: expecting DoubleType, FloatType, IntType, LongType or ReferenceType, getting "
                  + type);
    }
    code.append(instruction);
    instrucResolver.resolve(element, instruction);
  }
}
