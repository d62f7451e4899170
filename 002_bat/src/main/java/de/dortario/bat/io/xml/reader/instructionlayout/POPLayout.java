/*
 * Removes values from the operand stack for a pop instruction, leaving the heap unchanged.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class POPLayout extends AbstractInstructionLayout implements
		InstructionLayout {

	public POPLayout(Element instructionElement) {
		super(instructionElement);
	}

	@SuppressWarnings("unchecked")
	public Stack<Type> getNextOperandTypes() {
		Stack<Type> stack = this.getOperandTypes();

		int count = Integer.parseInt(instructionElement
				.getAttributeValue("count"));
		Type type = stack.pop();
		// The top entry is always popped. With count 2 a second entry goes only when the first was
		// neither long nor double, so a long or double on top counts as the whole pair; any count
		// other than 2 removes one entry.
		if (count == 2) {
			if (type.getPushType() != ValueType.LONG_TYPE
					&& type.getPushType() != ValueType.DOUBLE_TYPE)
				stack.pop();
		}

		return stack;
	}

	public Vector<Type> getNextHeap() {
		return this.getHeap();
	}

}
