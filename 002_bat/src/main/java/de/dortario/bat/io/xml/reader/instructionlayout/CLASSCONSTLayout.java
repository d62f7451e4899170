package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

/**
 * This class represents the layout for the CLASSCONST bloc-markup coming from
 * the BAT-Reader
 */
public class CLASSCONSTLayout extends AbstractInstructionLayout {
	public CLASSCONSTLayout(Element instructionElement) {
		super(instructionElement);
	}

	/**
	 * This method returns a Stack of Types which represents the operand stack
	 * after execution of the CLASSCONST instruction
	 * 
	 * @return java.util.Stack<Type>
	 */
	public Stack<Type> getNextOperandTypes() {
		// the operandTypes of the previous instruction
		Stack<Type> stack = getOperandTypes();
		// The class name comes from the text of the bat:value child. If that child is missing,
		// getText throws a NullPointerException.
		Element valueElement = this.instructionElement
				.getChild("value", Constants.BAT_NAMESPACE);
		String className = valueElement.getText();
		if (className != null) {
			// The constant is pushed as an object type named by that text.
			stack.push(Type.getObjectType(className));
		}
		return stack;
	}

	/**
	 * This method returns a Vector of Types which represents the variable heap
	 * after execution of the CLASSCONST instruction
	 * 
	 * @return java.util.Vector<Type>
	 */
	public Vector<Type> getNextHeap() {
		return getHeap();
	}
}
