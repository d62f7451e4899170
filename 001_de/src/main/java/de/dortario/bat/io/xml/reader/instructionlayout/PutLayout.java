package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.type.ObjectType;
import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

/**
 * 
 * Parses an PUT instruction, tests the types of members on operand stack and
 * heap and modifies members in operand stack and heap.
 * 
 * 
 */
public class PutLayout extends AbstractInstructionLayout implements
		InstructionLayout {

	/**
	 * 
	 * Initializes the layout class with the instruction and used types for
	 * calculation of resulting operand stack and heap
	 * 
	 * @param instructionElement
	 */
	public PutLayout(final Element instructionElement) {
		super(instructionElement);

	}

	@Override
	public Stack<Type> getNextOperandTypes() throws CompilerException {
		final Stack<Type> operandTypes = getOperandTypes();
		final boolean isStatic = Boolean.parseBoolean(instructionElement
				.getAttributeValue("staticField"));
		// For a static field only the stored value is on the stack, so one pop is enough and no
		// object reference is checked.
		if (isStatic) {
			operandTypes.pop();
			return operandTypes;
		}
		// This discards the value being stored. Its type is not compared with the field's type.
		operandTypes.pop();
		// Below the value lies the target object reference, and it must be an ObjectType.
		final Type objectRef = operandTypes.pop();
		if (!(objectRef instanceof ObjectType))
			throw CompilerException.wrongOperandTypes(instructionElement,
					"building instruction's operand stack: expecting "
							+ "ObjectType, getting " + objectRef);
		return operandTypes;
	}

	@Override
	public Vector getNextHeap() {
		return getHeap();
	}

}
