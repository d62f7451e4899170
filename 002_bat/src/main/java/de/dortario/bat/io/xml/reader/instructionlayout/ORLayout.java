/*
 * Types a bitwise OR: the two top entries of the operand stack are popped and replaced by one
 * result whose type depends on both operands, while the heap passes through unchanged.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class ORLayout extends AbstractInstructionLayout implements
		InstructionLayout {

	public ORLayout(Element instructionElement) {
		super(instructionElement);
	}

	@SuppressWarnings("unchecked")
	public Stack<Type> getNextOperandTypes() throws CompilerException {
		Stack<Type> stack = this.getOperandTypes();

		Type type1 = stack.pop();
		Type type2 = stack.pop();

		// Both operands must share a push type: int with int gives INT, and long with long gives
		// LONG. A mixed pair such as int and long, or any other type, raises wrongOperandTypes;
		// fewer than two entries makes pop throw EmptyStackException first.
		if (type1.getPushType() == ValueType.INT_TYPE
				&& type2.getPushType() == ValueType.INT_TYPE)
			stack.push(Type.INT);
		else if (type1.getPushType() == ValueType.LONG_TYPE
				&& type2.getPushType() == ValueType.LONG_TYPE)
			stack.push(Type.LONG);
		else
			throw CompilerException
					.wrongOperandTypes(
							instructionElement,
							"building instruction's operand stack: expecting IntType or LongType, getting "
									+ type1 + " and " + type2);

		return stack;
	}

	public Vector<Type> getNextHeap() {
		return this.getHeap();
	}

}
