/*
 * Models an object-creation instruction: nothing is popped, the object type named by the "type"
 * attribute is pushed onto the operand stack, and the heap is returned as received.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.type.ObjectType;
import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class NEWLayout extends AbstractInstructionLayout implements
		InstructionLayout {

	public NEWLayout(Element instructionElement) {
		super(instructionElement);
	}

	@SuppressWarnings("unchecked")
	public Stack<Type> getNextOperandTypes() {
		Stack<Type> stack = this.getOperandTypes();
		ObjectType type = Type.getObjectType(instructionElement
				.getAttributeValue("type"));
		stack.push(type);
		return stack;
	}

	public Vector<Type> getNextHeap() {
		return this.getHeap();
	}

}
