package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.type.NullType;
import de.dortario.bat.type.ArrayType;
import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

/**
 * This class represents the layout for the ARRAYLENGTH bytecode instruction
 */
public class ARRAYLENGTHLayout extends AbstractInstructionLayout implements InstructionLayout {
	public ARRAYLENGTHLayout(Element instructionElement) {
		super(instructionElement);
	}

	/**
	 * This method returns a Stack of Types which represents the operand stack
	 * after execution of the ARRAYLENGTH instruction
	 * 
	 * @return java.util.Stack<Type>
	 * @throws CompilerException
	 */
	public Stack<Type> getNextOperandTypes() throws CompilerException {
		// the operand types of the previous instruction
		Stack<Type> stack = getOperandTypes();
		Type operandType = stack.pop();
		// A NullType is accepted as well as an ArrayType, since a null reference has no array type
		// to check. One reference is replaced by one int, so the stack depth stays the same, e.g.
		// [x, int[]] becomes [x, int].
		if (operandType instanceof ArrayType || operandType instanceof NullType) {
			stack.push(Type.INT);
		} else {
			throw CompilerException.wrongOperandTypes(this.instructionElement,
					"building instruction's operand stack: expecting "
							+ "ArrayType, " + "getting " + operandType);
		}
		return stack;
	}

	/**
	 * This method returns a Vector of Types which represents the variable heap
	 * after execution of the ARRAYLENGTH instruction
	 * 
	 * @return java.util.Vector<Type>
	 */
	public Vector<Type> getNextHeap() {
		return getHeap();
	}
}
