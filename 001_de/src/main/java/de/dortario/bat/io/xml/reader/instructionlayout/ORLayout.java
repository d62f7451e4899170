package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

/**
 * 
 * Parses an OR instruction and adds the result of the or operation to the
 * operand stack
 * 
 * 
 */
public class ORLayout extends AbstractInstructionLayout implements
		InstructionLayout {

	/**
	 * 
	 * Initializes the layout class with the instruction to calculate next
	 * operand stack and next heap
	 * 
	 * @param instructionElement
	 */
	public ORLayout(final Element instructionElement) {
		super(instructionElement);
	}

	@Override
	public Stack<Type> getNextOperandTypes() throws CompilerException {
		// Pops two entries and pushes INT when both push INT, or LONG when both push LONG. Mixed
		// pairs such as int with long, and any float, double or reference operand, raise a
		// CompilerException.
		final Stack<Type> operandTypes = getOperandTypes();
		// The top of the stack is popped first, so operand1 is the right-hand value and operand2
		// the left-hand one.
		final Type operand1 = operandTypes.pop();
		final Type operand2 = operandTypes.pop();
		if ((operand1.getPushType() == ValueType.INT_TYPE)
				&& (operand2.getPushType() == ValueType.INT_TYPE))
			operandTypes.push(Type.INT);
		else if ((operand1.getPushType() == ValueType.LONG_TYPE)
				&& (operand2.getPushType() == ValueType.LONG_TYPE))
			operandTypes.push(Type.LONG);
		else
			throw CompilerException.wrongOperandTypes(instructionElement,
					"building instruction's operand stack: "
							+ "expecting IntType or LongType, getting "
							+ operand1 + " and " + operand2);
		return operandTypes;
	}

	/**
	 * OR never touches local variables, so the heap is returned as it came in.
	 */
	@Override
	public Vector getNextHeap() {
		return getHeap();
	}

}
