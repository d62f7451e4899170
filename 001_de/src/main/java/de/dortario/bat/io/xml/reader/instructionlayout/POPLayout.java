package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

/**
 * Parses a POP instruction and updates the operand stack
 * 
 * 
 */
public class POPLayout extends AbstractInstructionLayout implements
		InstructionLayout {

	/**
	 * 
	 * Initializes the layout class with the instruction and used types for
	 * calculation of resulting operand stack
	 * 
	 * @param instructionElement
	 */
	public POPLayout(final Element instructionElement) {
		super(instructionElement);
	}

	@Override
	public Stack<Type> getNextOperandTypes() {
		final Stack<Type> operandTypes = getOperandTypes();
		// The count attribute must hold an integer, or parseInt throws NumberFormatException.
		final int count = Integer.parseInt(instructionElement
				.getAttributeValue("count"));
		// The first pop always happens. A second entry is popped only when count is 2 and the
		// first entry pushes neither LONG nor DOUBLE, because a long or double fills both slots of
		// a POP2.
		final Type operand = operandTypes.pop();
		if (((count == 2) && (operand.getPushType() != ValueType.LONG_TYPE))
				&& (operand.getPushType() != ValueType.DOUBLE_TYPE))
			operandTypes.pop();
		return operandTypes;
	}

	@Override
	public Vector getNextHeap() {
		return getHeap();
	}

}
