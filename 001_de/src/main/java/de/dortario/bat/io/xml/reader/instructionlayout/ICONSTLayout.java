/*
 * Pushes Type.INT onto the operand-type stack for an integer constant, popping nothing. The
 * constant's value is never read, and the heap passes through unchanged.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class ICONSTLayout extends AbstractInstructionLayout implements
		InstructionLayout {

	public ICONSTLayout(Element instructionElement) {
		super(instructionElement);
	}

	public Stack<Type> getNextOperandTypes() {
		Stack<Type> stack = getOperandTypes();
		stack.push(Type.INT);
		return stack;
	}

	public Vector getNextHeap() {

		return getHeap();
	}

}
