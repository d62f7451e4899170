package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.type.NullType;
import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

/**
 * This class represents the layout for the ACONST_NULL bytecode instruction
 */
public class ACONST_NULLLayout extends AbstractInstructionLayout implements InstructionLayout {

	public ACONST_NULLLayout(Element instructionElement) {
		super(instructionElement);
	}

	/**
	 * This method returns a Stack of Types which represents the operand stack
	 * after execution of the ACONST_NULL instruction
	 * 
	 * @return java.util.Stack<Type>
	 */
	public Stack<Type> getNextOperandTypes() {
		// the operandTyps of the previous instruction
		Stack<Type> stack = getOperandTypes();
		/*
		 * push a NullReference Type on the stack
		 */
		stack.push(new NullType());
		// The pushed NullType carries no class; setInstructionLayout tries another predecessor
		// when a stack top is a NullType, and array loads and stores look up the real array type
		// through HeapAnalyzer.
		return stack;
	}

	/**
	 * This method returns a Vector of Types which represents the variable heap
	 * after execution of the ACONST_NULL instruction
	 * 
	 * @return java.util.Vector<Type>
	 */
	public Vector<Type> getNextHeap() {
		// No local variable is written, so the heap passes on unchanged as a copy.
		return getHeap();
	}
}
