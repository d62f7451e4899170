/*
 * Computes the operand types after a type conversion. The topmost operand type is popped without a
 * check, and the type parsed from the element's type attribute is pushed in its place. The heap
 * passes through.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class CONVERSIONLayout extends AbstractInstructionLayout implements InstructionLayout {

	public CONVERSIONLayout(Element instructionElement) {
		super(instructionElement);
	}

	/* (non-Javadoc)
	 * @see de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout#getNextHeap()
	 */
	public Vector getNextHeap() {
		return this.getHeap();
	}

	/* (non-Javadoc)
	 * @see de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout#getNextOperandTypes()
	 */
	public Stack<Type> getNextOperandTypes() {

		Type one = null;
		Stack<Type> oTypes = this.getOperandTypes();
		
		// One entry out and one in, so the stack depth stays the same.
		one = (Type)oTypes.pop();
		Type conv = Type.parse(this.instructionElement.getAttributeValue("type"));
					
		oTypes.push(conv);
			
		return oTypes;
	}

}
