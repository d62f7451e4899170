package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

/**
 * 
 * Parses an STRINGCONST instruction and rebuilds the new OperandStack. Pushes
 * an object type with value "java.lang.String" on operand stack
 * 
 */
public class STRINGCONSTLayout extends AbstractInstructionLayout implements
		InstructionLayout {

	/**
	 * Initialize the resulting operand types stack and resulting heap for this
	 * instruction
	 * 
	 * @param instructionElement
	 */
	public STRINGCONSTLayout(final Element instructionElement) {
		super(instructionElement);
	}

	@Override
	public Stack<Type> getNextOperandTypes() {
		final Stack<Type> operandTypes = getOperandTypes();
		// Each string constant is typed by its class name, java.lang.String. The heap is left
		// untouched.
		operandTypes.push(Type.getObjectType("java.lang.String"));
		return operandTypes;
	}

	@Override
	public Vector getNextHeap() {
		return getHeap();
	}
}
