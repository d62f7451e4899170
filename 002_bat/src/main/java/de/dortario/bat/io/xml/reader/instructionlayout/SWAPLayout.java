/*
 * Exchanges the two top entries of the operand stack without checking their types, leaving the
 * heap unchanged.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class SWAPLayout extends AbstractInstructionLayout implements
		InstructionLayout {

	public SWAPLayout(Element instructionElement) {
		super(instructionElement);
	}

	@SuppressWarnings("unchecked")
	public Stack<Type> getNextOperandTypes() {
		Stack<Type> stack = this.getOperandTypes();

		Type type1 = stack.pop();
		Type type2 = stack.pop();

		// With B on top of A, B is popped then A, and pushing B then A leaves A on top.
		stack.push(type1);
		stack.push(type2);

		return stack;
	}

	public Vector<Type> getNextHeap() {
		return this.getHeap();
	}

}
