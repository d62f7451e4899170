/*
 * Builds a store instruction for an element. The top operand type from the layout selects DSTORE,
 * FSTORE, ISTORE, LSTORE or ASTORE, and the element's "index" attribute gives the local variable
 * slot. Unsupported types raise a CompilerException. Otherwise the instruction is appended to the
 * code and given to the resolver.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ASTORE;
import de.dortario.bat.instruction.DSTORE;
import de.dortario.bat.instruction.FSTORE;
import de.dortario.bat.instruction.ISTORE;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LSTORE;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import org.jdom.Element;

/**
 * Does xml deserialization for the store instructions.
 */
public class StoreReader implements InstructionReader {

  /**
   * Lazily created by instance() on its first call.
   */
  private static StoreReader instance;

  /**
   * @return A (the) <code>StoreReader</code> instance.
   */
  public static StoreReader instance() {
    if (StoreReader.instance == null) {
      StoreReader.instance = new StoreReader();
    }
    return StoreReader.instance;
  }

  /** {@inheritDoc} */
  public void deserialize(Element element, Code code,
      InstructionLayout instructionLayout,
      InstructionToIDResolver instrucResolver) throws CompilerException {
    // The type is popped before the index is parsed. A missing or non-numeric index makes
    // Integer.parseInt throw NumberFormatException, which is not turned into a CompilerException,
    // and no range check is made here.
    Type type = instructionLayout.getOperandTypes().pop();
    // index of the local variable the value is stored in
    int index = Integer.parseInt(element.getAttributeValue("index"));

    Instruction instruction = null;
    // Push types are compared first and the ReferenceType test comes last. For example, a type
    // pushing INT_TYPE with index="3" gives ISTORE(code, 3).
    if (type.getPushType() == ValueType.DOUBLE_TYPE) {
      instruction = new DSTORE(code, index);
    } else if (type.getPushType() == ValueType.FLOAT_TYPE) {
      instruction = new FSTORE(code, index);
    } else if (type.getPushType() == ValueType.INT_TYPE) {
      instruction = new ISTORE(code, index);
    } else if (type.getPushType() == ValueType.LONG_TYPE) {
      instruction = new LSTORE(code, index);
    } else if (type instanceof ReferenceType) {
      instruction = new ASTORE(code, index);
    } else {
      throw CompilerException
          .wrongOperandTypes(element,
              "deserializing element: expecting DoubleType, FloatType, IntType, LongType or ReferenceType, getting "
                  + type);
    }
    code.append(instruction);
    instrucResolver.resolve(element, instruction);
  }
}
