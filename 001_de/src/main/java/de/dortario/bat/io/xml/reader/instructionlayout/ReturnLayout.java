package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

/**
 * 
 * Parses an RETURN instruction and updates operand stack
 * 
 * 
 */
public class ReturnLayout extends AbstractInstructionLayout implements
		InstructionLayout {

	/**
	 * Initialize for return element xml layout to next operand type
	 * calculation Set next operand type and next heap to original types.
	 * 
	 * @param instructionElement
	 */
	public ReturnLayout(final Element instructionElement) {
		super(instructionElement);
	}

	@Override
	public Stack<Type> getNextOperandTypes() {
		final Stack<Type> operandTypes = getOperandTypes();
		// A void return has nothing on the stack, so the pop is guarded. Otherwise the single
		// return value is removed.
		if (!operandTypes.isEmpty())
			operandTypes.pop();
		return operandTypes;
	}

	@Override
	public Vector getNextHeap() {
		return getHeap();
	}

}
