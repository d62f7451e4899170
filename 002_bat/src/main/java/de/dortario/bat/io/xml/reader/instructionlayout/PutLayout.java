/*
 * Types a field store: the value is popped, and for an instance field the object reference beneath
 * it is popped and checked. The heap is unchanged.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.type.ObjectType;
import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class PutLayout extends AbstractInstructionLayout implements
		InstructionLayout {

	public PutLayout(Element instructionElement) {
		super(instructionElement);
	}

	@SuppressWarnings("unchecked")
	public Stack<Type> getNextOperandTypes() throws CompilerException {
		Stack<Type> stack = this.getOperandTypes();

		// Boolean.parseBoolean yields false for a missing attribute or any text other than "true",
		// so such elements take the instance-field branch.
		boolean isStatic = Boolean.parseBoolean(instructionElement
				.getAttributeValue("staticField"));
		if (isStatic)
			stack.pop();
		else {
			// The first pop removes the stored value without checking its type; the entry under it
			// must be an ObjectType.
			stack.pop();
			Type type = stack.pop();
			if (!(type instanceof ObjectType))
				throw CompilerException
						.wrongOperandTypes(
								instructionElement,
								"building instruction's operand stack: expecting ObjectType, getting "
										+ type);
		}
		return stack;
	}

	public Vector<Type> getNextHeap() {
		return this.getHeap();
	}

}
