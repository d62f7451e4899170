package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

/**
 * 
 * Parses an XOR instruction. This instruction removes two top entries on
 * operand stack and adds the result of xorring those elements to the stack. No
 * heap operations are done.
 * 
 * 
 */
public class XORLayout extends AbstractInstructionLayout implements
		InstructionLayout {

	/**
	 * 
	 * Initializes the layout class with the instruction to calculate next
	 * operand stack and next heap
	 * 
	 * @param instructionElement
	 */
	public XORLayout(final Element instructionElement) {
		super(instructionElement);
	}

	@Override
	public Stack<Type> getNextOperandTypes() throws CompilerException {
		final Stack<Type> operandTypes = getOperandTypes();
		// The two top entries are consumed. Order does not affect the check, since both must
		// match.
		final Type operand1 = operandTypes.pop();
		final Type operand2 = operandTypes.pop();
		// Only int with int, which gives INT, or long with long, which gives LONG, is accepted.
		// Mixed or other operand types raise a CompilerException.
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
	 * XOR does no heap operations, so the heap is returned unchanged.
	 */
	@Override
	public Vector getNextHeap() {
		return getHeap();
	}

}
