package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

/**
 * This class represents the layout for all bytecode instructions DCONST_0 and
 * DCONST_1
 */
public class DCONSTLayout extends AbstractInstructionLayout implements InstructionLayout {
	public DCONSTLayout(Element instructionElement) {
		super(instructionElement);
	}

	/**
	 * This method returns a Stack of Types which represents the operand stack
	 * after execution of the DCONSTx instruction
	 * 
	 * @return java.util.Stack<Type>
	 */
	public Stack<Type> getNextOperandTypes() {
		// the operandTypes of the previous instruction
		Stack<Type> stack = getOperandTypes();
		/*
		 * push a DoubleType onto the operand stack
		 */
		stack.push(Type.DOUBLE);
		// The double counts as one stack entry here, although a double parameter takes two heap
		// slots.
		return stack;
	}

	/**
	 * This method returns a Vector of Types which represents the variable heap
	 * after execution of the DCONSTx instruction
	 * 
	 * @return java.util.Vector<Type>
	 */
	public Vector<Type> getNextHeap() {
		return getHeap();
	}
}
