/*
 * Types a string constant load by pushing the object type for java.lang.String onto the operand
 * stack without popping anything; the heap is returned as received.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class STRINGCONSTLayout extends AbstractInstructionLayout implements
		InstructionLayout {

	public STRINGCONSTLayout(Element instructionElement) {
		super(instructionElement);
	}

	@SuppressWarnings("unchecked")
	public Stack<Type> getNextOperandTypes() {
		Stack<Type> stack = this.getOperandTypes();

		stack.push(Type.getObjectType("java.lang.String"));

		return stack;
	}

	public Vector<Type> getNextHeap() {
		return this.getHeap();
	}

}
