/*
 * Validates a return-from-subroutine instruction: the heap slot named by the "index" attribute
 * must hold an AdressType, and the operand stack and heap are returned unchanged.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.type.AdressType;
import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class RETLayout extends AbstractInstructionLayout implements
		InstructionLayout {

	public RETLayout(Element instructionElement) {
		super(instructionElement);
	}

	public Stack<Type> getNextOperandTypes() throws CompilerException {
		int index = Integer.parseInt(instructionElement
				.getAttributeValue("index"));
		// An index at or beyond the heap size makes Vector.get throw
		// ArrayIndexOutOfBoundsException before the type check runs; a null slot fails the
		// instanceof test.
		Type type = this.getHeap().get(index);

		if (!(type instanceof AdressType))
			throw CompilerException.create(instructionElement,
					"Wrong heap element at index" + index
							+ "expecting AdressType, getting " + type);

		return this.getOperandTypes();
	}

	public Vector<Type> getNextHeap() {
		return this.getHeap();
	}

}
