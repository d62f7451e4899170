package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.type.AnyType;
import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

/**
 * This class represents the layout for the CATCH bloc-markup coming from the
 * BAT-Reader
 */
public class CATCHLayout extends AbstractInstructionLayout {
	public CATCHLayout(Element instructionElement) {
		super(instructionElement);
	}

	/**
	 * This method returns a Stack of Types which represents the operand stack
	 * after execution of the CATCH instruction
	 * 
	 * @return java.util.Stack<Type>
	 */
	public Stack<Type> getNextOperandTypes() {
		// the operandTyps of the previous instruction
		Stack<Type> stack = getOperandTypes();
		// A handler's stack always holds exactly one entry, the caught exception, whatever the
		// predecessor left there.
		Type type = null;
		String exceptionClass = this.instructionElement
				.getAttributeValue("type");
		/*
		 * if the element has no "type" attribute then this catch block
		 * catches all exceptions
		 */
		if (exceptionClass != null) {
			type = Type.getObjectType(exceptionClass);
		} else {
			// AnyType is used when no exception class is named, so this handler catches every
			// exception.
			type = new AnyType();
		}
		// clean the operand stack
		stack.clear();
		/*
		 * push the caught exception type on the operand stack
		 */
		stack.push(type);
		// E.g. [int, String] from the predecessor becomes [type].
		return stack;
	}

	/**
	 * This method returns a Vector of Types which represents the variable heap
	 * after execution of the CATCH instruction
	 * 
	 * @return java.util.Vector<Type>
	 */
	public Vector<Type> getNextHeap() {
		return getHeap();
	}
}
