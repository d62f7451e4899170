/*
 * Computes the operand stack after an array-creation instruction. It pops one int entry per
 * initialized dimension, then pushes the array type read from the "type" attribute, and passes the
 * heap through unchanged.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.type.ArrayType;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class NEWARRAYLayout extends AbstractInstructionLayout implements
		InstructionLayout {

	public NEWARRAYLayout(Element instructionElement) {
		super(instructionElement);
	}

	@SuppressWarnings("unchecked")
	public Stack<Type> getNextOperandTypes() throws CompilerException {
		Stack<Type> stack = this.getOperandTypes();

		// one int operand per initialized dimension
		int initdimension = Integer.parseInt(instructionElement
				.getAttributeValue("initDimensions"));
		// With initDimensions="2", two entries are popped, and each must have the int push type. A
		// missing attribute makes Integer.parseInt throw, and fewer entries than dimensions makes
		// Stack.pop throw EmptyStackException.
		for (int i = 0; i < initdimension; i++) {
			Type type = stack.pop();
			if (type.getPushType() != ValueType.INT_TYPE)
				throw CompilerException
						.wrongOperandTypes(
								instructionElement,
								"building instruction's operand stack: expecting IntType, getting "
										+ type);
		}

		Type arrayType = Type.parse(instructionElement
				.getAttributeValue("type"));
		// A "type" value that does not parse to an ArrayType fails with a CompilerException that
		// carries no message.
		if (!(arrayType instanceof ArrayType))
			throw new CompilerException();

		stack.push(arrayType);

		return stack;
	}

	public Vector<Type> getNextHeap() {
		return this.getHeap();
	}

}
