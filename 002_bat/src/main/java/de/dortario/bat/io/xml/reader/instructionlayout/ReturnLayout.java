/*
 * Drops the returned value, if there is one, from the operand stack; the heap passes through
 * unchanged.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class ReturnLayout extends AbstractInstructionLayout implements
		InstructionLayout {

	public ReturnLayout(Element instructionElement) {
		super(instructionElement);
	}

	@SuppressWarnings("unchecked")
	public Stack<Type> getNextOperandTypes() {
		Stack<Type> stack = this.getOperandTypes();
		// An empty stack is left as it is, and otherwise only the top entry is removed, never the
		// whole stack.
		if (!stack.isEmpty())
			stack.pop();

		return stack;
	}

	public Vector<Type> getNextHeap() {
		return this.getHeap();
	}

}
