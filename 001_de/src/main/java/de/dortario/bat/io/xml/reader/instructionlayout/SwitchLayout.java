package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

/**
 * 
 * Parses an SWITCH instruction, tests the types of members on operand stack and
 * modifies operand stack. Heap is not altered by this instruction.
 * 
 * 
 */
public class SwitchLayout extends AbstractInstructionLayout implements
		InstructionLayout {

	/**
	 * 
	 * Initializes the layout class with the instruction to calculate next
	 * operand stack and next heap
	 * 
	 * @param instructionElement
	 */
	public SwitchLayout(final Element instructionElement) {
		super(instructionElement);
	}

	@Override
	public Stack<Type> getNextOperandTypes() throws CompilerException {
		final Stack<Type> operandTypes = getOperandTypes();
		// The switch key on top of the stack must push INT, and it is consumed. Nothing is pushed
		// in its place.
		final Type intType = operandTypes.pop();
		if (intType.getPushType() != ValueType.INT_TYPE)
			throw CompilerException.wrongOperandTypes(instructionElement,
					"building instruction's operand stack: "
							+ "expecting IntType, getting " + intType);
		return operandTypes;
	}

	@Override
	public Vector getNextHeap() {
		return getHeap();
	}

}
