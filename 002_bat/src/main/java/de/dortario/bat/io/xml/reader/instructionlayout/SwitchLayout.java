/*
 * Types a switch instruction: it pops one entry, which must have the int push type, and pushes
 * nothing back, so the next instruction sees the stack one entry shorter; the heap is unchanged.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class SwitchLayout extends AbstractInstructionLayout implements
		InstructionLayout {

	public SwitchLayout(Element instructionElement) {
		super(instructionElement);
	}

	@SuppressWarnings("unchecked")
	public Stack<Type> getNextOperandTypes() throws CompilerException {
		Stack<Type> stack = this.getOperandTypes();

		Type type = stack.pop();
		// A non-int entry raises wrongOperandTypes, and an empty stack makes pop throw
		// EmptyStackException before the check.
		if (type.getPushType() != ValueType.INT_TYPE)
			throw CompilerException
					.wrongOperandTypes(
							instructionElement,
							"building instruction's operand stack: expecting IntType, getting "
									+ type);
		return stack;
	}

	public Vector<Type> getNextHeap() {
		return this.getHeap();
	}

}
