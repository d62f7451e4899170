/*
 * Computes the operand types at the start of an exception handler: the stack is cleared and holds
 * only the object type named by the element's type attribute. The heap passes through unchanged.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class CATCHLayout extends AbstractInstructionLayout {

	public CATCHLayout(Element instructionElement) {
		super(instructionElement);
	}

	public Stack<Type> getNextOperandTypes() {
		Stack<Type> oTypes = getOperandTypes();
		oTypes.clear();
		oTypes.push(Type.getObjectType(this.instructionElement.getAttributeValue("type")));
		return oTypes;
	}

	public Vector<Type> getNextHeap() {
		return getHeap();
	}
}
