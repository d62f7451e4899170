package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

/**
 * This class represents the layout for all bytecode FCONSTx instructions
 */
public class FCONSTLayout extends AbstractInstructionLayout implements InstructionLayout {

	public FCONSTLayout(Element instructionElement) {
		super(instructionElement);
	}

	/**
	 * This method creates and returns a Stack of Types which represents the
	 * operand stack after execution of the FCONSTx instructions
	 * 
	 * @return java.util.Stack<Type>
	 */
	public Stack<Type> getNextOperandTypes() {
		// the operandTypes of the previous instruction
		Stack<Type> stack = getOperandTypes();
		// push the actual Type on the stack
		stack.push(Type.FLOAT);
		// Every FCONSTx instruction pushes the same Type.FLOAT; only the type is tracked, not the
		// constant's value.
		return stack;
	}

	/**
	 * This method returns a Vector of Types which represents the variable heap
	 * after execution of the FCONSTx instruction
	 * 
	 * @return java.util.Vector<Type>
	 */
	public Vector<Type> getNextHeap() {
		return getHeap();
	}
}
