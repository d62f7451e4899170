package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.type.LongType;
import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

/**
 * This class represents the layout for the CMP bytecode instructions
 */
public class CMPLayout extends AbstractInstructionLayout implements InstructionLayout {
	public CMPLayout(Element instructionElement) {
		super(instructionElement);
	}

	/**
	 * This method returns a Stack of Types which represents the operand stack
	 * after execution of the CMP instruction
	 * 
	 * @return java.util.Stack<Type>
	 * @throws CompilerException
	 */
	public Stack<Type> getNextOperandTypes() throws CompilerException {
		// the operandTypes of the previous instruction
		Stack<Type> stack = getOperandTypes();
		/*
		 * the two top Type objects on the stack have to be of class LongType
		 */
		Type operandTypeold = stack.pop();
		Type operandTypenew = stack.pop();
		// Only LongType pairs are accepted, so double or float operands throw. The two operands
		// become one int, e.g. [long, long] becomes [int].
		if ((operandTypeold instanceof LongType)
				&& (operandTypenew instanceof LongType)) {
			stack.push(Type.INT);
			return stack;
		} else {
			throw CompilerException.wrongOperandTypes(this.instructionElement,
					"building instruction's operand stack: expecting "
							+ "LongType, " + "getting " + operandTypeold
							+ " and " + operandTypenew);
		}
	}

	/**
	 * This method returns a Vector of Types which represents the variable heap
	 * after execution of the CMP instruction
	 * 
	 * @return java.util.Vector<Type>
	 */
	public Vector<Type> getNextHeap() {
		return getHeap();
	}
}
