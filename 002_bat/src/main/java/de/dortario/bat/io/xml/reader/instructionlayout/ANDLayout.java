package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

/**
 * This class represents the layout for the AND bytecode instruction
 */
public class ANDLayout extends AbstractInstructionLayout implements InstructionLayout {

	public ANDLayout(Element instructionElement) {
		super(instructionElement);
	}

	/**
	 * This method returns a Stack of Types which represents the operand stack
	 * after execution of the AND instruction
	 * 
	 * @return java.util.Stack<Type>
	 * @throws CompilerException
	 */
	public Stack<Type> getNextOperandTypes() throws CompilerException {
		Stack<Type> stack = getOperandTypes();
		// The top entry is popped first, so operandTypeold is the right operand and operandTypenew
		// the left; the order only shows in the error message.
		Type operandTypeold = stack.pop();
		Type operandTypenew = stack.pop();
		/*
		 * the two top Type objects on the stack must be Type objects of an
		 * IntegerType or a LongType
		 */
		if (operandTypeold.getPushType() == ValueType.INT_TYPE && operandTypenew.getPushType() == ValueType.INT_TYPE) {
			// Both operands must have the same push type; the result is one entry, e.g. [.., int,
			// int] becomes [.., int]. Mixed pairs such as int and long throw.
			stack.push(Type.INT);
		} else if (operandTypeold.getPushType() == ValueType.LONG_TYPE
				&& operandTypenew.getPushType() == ValueType.LONG_TYPE) {
			stack.push(Type.LONG);
		} else {
			throw CompilerException.wrongOperandTypes(this.instructionElement,
					"building instruction's operand stack: expecting "
							+ "IntType or LongType, " + "getting "
							+ operandTypeold + " and " + operandTypenew);
		}
		return stack;
	}

	/**
	 * This method returns a Vector of Types which represents the variable heap
	 * after execution of the AND instruction
	 * 
	 * @return java.util.Vector<Type>
	 */
	public Vector<Type> getNextHeap() {
		return getHeap();
	}
}
