/*
 * Computes the operand types after throwing a reference. The topmost operand type must be an
 * ObjectType, and the stack handed on holds only that type. The heap passes through unchanged.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.type.ObjectType;
import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class ATHROWLayout extends AbstractInstructionLayout implements InstructionLayout {

	public ATHROWLayout(Element instructionElement) {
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
	public Stack<Type> getNextOperandTypes() throws CompilerException {
		
		Type one = null;
		Stack<Type> oTypes = this.getOperandTypes();
		
		// Popping an empty stack throws java.util.EmptyStackException, not a CompilerException.
		one = (Type)oTypes.pop();
		
		if (one instanceof ObjectType) {
		
			// A fresh stack discards everything below the thrown reference, so [INT, Foo] becomes
			// [Foo].
			oTypes = new Stack<Type>();
			oTypes.push(one);
		}
		else
			throw CompilerException.wrongOperandTypes(this.instructionElement,
				"building instruction's operand stack: expecting ObjectType, getting " + one);

		return oTypes;
	}

}
