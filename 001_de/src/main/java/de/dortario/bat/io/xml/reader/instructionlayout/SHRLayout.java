package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

/**
 * 
 * Parses an SHR instruction, tests the types of members on operand stack and
 * heap and modifies members in operand stack and heap.
 * 
 * 
 */
public class SHRLayout extends AbstractInstructionLayout implements
		InstructionLayout {

	/**
	 * 
	 * Initializes the layout class with the instruction to calculate next
	 * operand stack and next heap
	 * 
	 * @param instructionElement
	 */
	public SHRLayout(final Element instructionElement) {
		super(instructionElement);
	}

	@Override
	public Stack<Type> getNextOperandTypes() throws CompilerException {
		final Stack<Type> operandTypes = getOperandTypes();
		// operand1 is the shift distance on top of the stack and operand2 is the value being
		// shifted.
		final Type operand1 = operandTypes.pop();
		final Type operand2 = operandTypes.pop();
		// The shift distance must always push INT, and the result takes the type of the shifted
		// value. For example, a long value with an int distance gives LONG, and a long distance is
		// rejected.
		if ((operand1.getPushType() == ValueType.INT_TYPE)
				&& (operand2.getPushType() == ValueType.INT_TYPE))
			operandTypes.push(Type.INT);
		else if ((operand1.getPushType() == ValueType.INT_TYPE)
				&& (operand2.getPushType() == ValueType.LONG_TYPE))
			operandTypes.push(Type.LONG);
		else
			throw CompilerException.wrongOperandTypes(instructionElement,
					"building instruction's operand stack: "
							+ "expecting IntType or LongType, getting "
							+ operand1 + " and " + operand2);
		return operandTypes;
	}

	@Override
	public Vector getNextHeap() {
		return getHeap();
	}

}
