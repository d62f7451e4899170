/*
 * Turns a return element into one of the six return instructions, based on the operand types the
 * instruction layout reports at that point in the code. An empty stack means a void return.
 * Otherwise the top type picks the typed variant, and any other type is rejected with a
 * CompilerException. The chosen instruction is appended to the code and then passed, with its
 * element, to the resolver.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ARETURN;
import de.dortario.bat.instruction.DRETURN;
import de.dortario.bat.instruction.FRETURN;
import de.dortario.bat.instruction.IRETURN;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LRETURN;
import de.dortario.bat.instruction.RETURN;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import java.util.Stack;

import org.jdom.Element;

/**
 * Does xml deserialization for return instructions.
 */
public class ReturnReader implements InstructionReader {

  /**
   * Created lazily by instance() on its first call and reused afterwards; the reader keeps no
   * other state.
   */
  private static ReturnReader instance;

  /**
   * @return A (the) <code>ReturnReader</code> instance.
   */
  public static ReturnReader instance() {
    if (ReturnReader.instance == null) {
      ReturnReader.instance = new ReturnReader();
    }
    return ReturnReader.instance;
  }

  /** {@inheritDoc} */
  public void deserialize(Element element, Code code,
      InstructionLayout instructionLayout,
      InstructionToIDResolver instrucResolver) throws CompilerException {
    Stack<Type> operandTypes = instructionLayout.getOperandTypes();
    Instruction instruction = null;
    if (operandTypes.isEmpty()) {
      // in case there are no operand types expecting void return
      instruction = new RETURN(code);
    } else {
      // The top of the stack is the value being returned, and only this one entry is popped.
      Type type = operandTypes.pop();
      // Matching goes by getPushType(), so any type whose push type is INT_TYPE gives IRETURN, not
      // only one class. The ReferenceType test comes second, and the double, float and long checks
      // follow it.
      if (type.getPushType() == ValueType.INT_TYPE) {
        instruction = new IRETURN(code);
      } else if (type instanceof ReferenceType) {
        instruction = new ARETURN(code);
      } else if (type.getPushType() == ValueType.DOUBLE_TYPE) {
        instruction = new DRETURN(code);
      } else if (type.getPushType() == ValueType.FLOAT_TYPE) {
        instruction = new FRETURN(code);
      } else if (type.getPushType() == ValueType.LONG_TYPE) {
        instruction = new LRETURN(code);
      } else {
        throw CompilerException
            .wrongOperandTypes(
                element,
                "deserializing element: expecting DoubleType, FloatType, IntType, LongType or ReferenceType, getting "
                    + type);
      }
    }
    // Every branch above either assigns instruction or throws, so it is never null here.
    code.append(instruction);
    instrucResolver.resolve(element, instruction);
  }
}
