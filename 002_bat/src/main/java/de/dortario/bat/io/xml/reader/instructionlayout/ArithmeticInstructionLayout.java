package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

/**
 * This class represents the layout for all arithmetic bytecode instructions
 */
public class ArithmeticInstructionLayout extends AbstractInstructionLayout implements InstructionLayout {
	public ArithmeticInstructionLayout(Element instructionElement) {
		super(instructionElement);
	}

	/**
	 * This method returns a Stack of Types which represents the operand stack
	 * after execution of the arithmetic instructions
	 * 
	 * @return java.util.Stack<Type>
	 * @throws CompilerException
	 */
	public Stack<Type> getNextOperandTypes() throws CompilerException {
		// the operand types of the previous instruction
		Stack<Type> stack = getOperandTypes();
		// the Types on top of the stack
		Type operandTypeold = stack.pop();
		// The top is popped first, so operandTypeold is the right operand.
		Type operandTypenew = stack.pop();
		/*
		 * both objects on the stack must be Types of IntType, DoubleType,
		 * LongType or FloatType
		 */
		if (operandTypeold.getPushType() == ValueType.INT_TYPE
				&& operandTypenew.getPushType() == ValueType.INT_TYPE) {
			// Both operands must have the same push type, either int, long, double or float, and
			// the result is one entry. A long or double counts as one entry here, e.g. [..,
			// double, double] becomes [.., double].
			stack.push(Type.INT);
			return stack;
		} else if (operandTypeold.getPushType() == ValueType.LONG_TYPE
				&& operandTypenew.getPushType() == ValueType.LONG_TYPE) {
			stack.push(Type.LONG);
			return stack;
		} else if (operandTypeold.getPushType() == ValueType.DOUBLE_TYPE
				&& operandTypenew.getPushType() == ValueType.DOUBLE_TYPE) {
			stack.push(Type.DOUBLE);
			return stack;
		} else if (operandTypeold.getPushType() == ValueType.FLOAT_TYPE
				&& operandTypenew.getPushType() == ValueType.FLOAT_TYPE) {
			stack.push(Type.FLOAT);
			return stack;
		} else {
			throw CompilerException.wrongOperandTypes(this.instructionElement,
					"building instruction's operand stack: expecting "
							+ "IntType, DoubleType, LongType or FloatType, "
							+ "getting " + operandTypeold + " and "
							+ operandTypenew);
		}
	}

	/**
	 * This method returns a Vector of Types which represents the variable heap
	 * after execution of the arithmetic instructions
	 * 
	 * @return java.util.Vector<Type>
	 */
	public Vector<Type> getNextHeap() {
		return getHeap();
	}
}
