package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.type.AdressType;
import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

/**
 * 
 * Parses an RET instruction and tests if referenced heap entry is of Addresstype
 * but does not alter operand stack or heap content
 * 
 */
public class RETLayout extends AbstractInstructionLayout implements
		InstructionLayout {

	/**
	 * Initialize the resulting operand types stack and resulting heap for this
	 * instruction
	 * 
	 * @param instructionElement
	 */
	public RETLayout(final Element instructionElement) {
		super(instructionElement);
	}

	@SuppressWarnings("unchecked")
	public Stack getNextOperandTypes() throws CompilerException {
		final int index = Integer.parseInt(instructionElement
				.getAttributeValue("index"));
		// The index attribute selects a local variable slot. It must lie inside the heap, or
		// Vector.get throws ArrayIndexOutOfBoundsException.
		final Type addressHeapElement = (Type) getHeap().get(index);
		// RET may only jump through a slot holding a return address, so any other type, including
		// an unset null slot, fails here.
		if (!(addressHeapElement instanceof AdressType))
			throw CompilerException.create(instructionElement,
					"Wrong heap element at index" + index
							+ "expecting AdressType, getting "
							+ addressHeapElement);
		// The operand stack goes on unchanged because RET pops nothing.
		return getOperandTypes();
	}

	@Override
	public Vector getNextHeap() {
		return getHeap();
	}
}
