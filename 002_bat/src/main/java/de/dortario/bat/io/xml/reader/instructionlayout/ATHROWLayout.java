package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.type.ObjectType;
import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

/**
 * This class represents the layout for the ATHROW bytecode instruction
 */
public class ATHROWLayout extends AbstractInstructionLayout implements InstructionLayout {
	public ATHROWLayout(Element instructionElement) {
		super(instructionElement);
	}

	/**
	 * This method returns a Stack of Types which represents the operand stack
	 * after execution of the ATHROW instruction
	 * 
	 * @return java.util.Stack<Type>
	 * @throws CompilerException
	 */
	public Stack<Type> getNextOperandTypes() throws CompilerException {
		Stack<Type> stack = getOperandTypes();
		// Any ObjectType is accepted; the code does not check that it is a Throwable.
		Type operandType = stack.pop();
		if (operandType instanceof ObjectType) {
			// only the thrown object remains on the operand stack
			stack = new Stack<Type>();
			// Everything below the thrown reference is dropped, e.g. [int, long, Exception]
			// becomes [Exception].
			stack.push(operandType);
			return stack;
		} else {
			throw CompilerException.wrongOperandTypes(this.instructionElement,
					"building instruction's operand stack: expecting "
							+ "ObjectType, " + "getting " + operandType);
		}
	}

	/**
	 * This method returns a Vector of Types which represents the variable heap
	 * after execution of the ATHROW instruction
	 * 
	 * @return java.util.Vector<Type>
	 */
	public Vector<Type> getNextHeap() {
		return getHeap();
	}
}
