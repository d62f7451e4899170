/*
 * Leaves the state untouched: the operand stack and the heap are handed on exactly as
 * getOperandTypes and getHeap return them.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class NOPLayout extends AbstractInstructionLayout implements
		InstructionLayout {

	public NOPLayout(Element instructionElement) {
		super(instructionElement);
	}

	@SuppressWarnings("unchecked")
	public Stack<Type> getNextOperandTypes() {
		return this.getOperandTypes();
	}

	public Vector<Type> getNextHeap() {
		return this.getHeap();
	}

}
