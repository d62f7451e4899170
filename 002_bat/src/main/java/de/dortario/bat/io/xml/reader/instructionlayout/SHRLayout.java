/*
 * Types an arithmetic right shift: the two top entries are popped and replaced by one result whose
 * type follows the lower entry, while the heap passes through unchanged.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class SHRLayout extends AbstractInstructionLayout implements
		InstructionLayout {

	public SHRLayout(Element instructionElement) {
		super(instructionElement);
	}

	@SuppressWarnings("unchecked")
	public Stack<Type> getNextOperandTypes() throws CompilerException {
		Stack<Type> stack = this.getOperandTypes();

		Type type1 = stack.pop();
		Type type2 = stack.pop();

		// The top entry must always be int, and the entry beneath decides the result: int gives
		// INT, long gives LONG. Int over long is rejected, as is any other pair, with
		// wrongOperandTypes; fewer than two entries throws EmptyStackException.
		if (type1.getPushType() == ValueType.INT_TYPE
				&& type2.getPushType() == ValueType.INT_TYPE)
			stack.push(Type.INT);
		else if (type1.getPushType() == ValueType.INT_TYPE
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
