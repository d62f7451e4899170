/*
 * Pops two operands and requires both to have push type LONG_TYPE, then pushes a single INT in
 * their place as the comparison result. Any other pair throws CompilerException, and the heap
 * passes through unchanged.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class LONG_CMPLayout extends AbstractInstructionLayout {

	public LONG_CMPLayout(Element instructionElement) {
		super(instructionElement);
	}

	public Stack<Type> getNextOperandTypes() throws CompilerException {
		Stack<Type> stack = getOperandTypes();
		Type typ1 = stack.pop();
		Type typ2 = stack.pop();
		// Both operands are popped before the check; the exception message lists typ1, the former
		// top of the stack, first.
		if (typ1.getPushType() == ValueType.LONG_TYPE
				&& typ2.getPushType() == ValueType.LONG_TYPE) {
			stack.push(Type.INT);
			return stack;
		}
		throw CompilerException
				.wrongOperandTypes(
						instructionElement, "building instruction's operand stack: expecting LongType, getting "
								+ typ1 + " and " + typ2);
	}

	public Vector getNextHeap() {
		return getHeap();
	}

}
