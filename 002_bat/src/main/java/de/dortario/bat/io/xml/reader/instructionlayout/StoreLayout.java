/*
 * Types a local store: the top operand is popped and written into the heap slot named by the
 * "index" attribute. getNextOperandTypes must run before getNextHeap, because the cached fields
 * stay null until nextLayout fills them.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class StoreLayout extends AbstractInstructionLayout implements
		InstructionLayout {

	private Stack<Type> nextOperandTypes;
	private Vector<Type> nextHeap;

	public StoreLayout(Element instructionElement) {
		super(instructionElement);
	}

	@SuppressWarnings("unchecked")
	public Stack<Type> getNextOperandTypes() {
		this.nextLayout();
		return this.nextOperandTypes;
	}

	public Vector<Type> getNextHeap() {
		return this.nextHeap;
	}

	@SuppressWarnings("unchecked")
	private void nextLayout() {
		this.nextOperandTypes = this.getOperandTypes();
		this.nextHeap = this.getHeap();

		int index = Integer.parseInt(instructionElement
				.getAttributeValue("index"));
		Type type = nextOperandTypes.pop();

		// Pads the heap so the index exists: with size 2 and index 4, nulls are added at 2, 3 and
		// 4, then slot 4 is overwritten with the popped type.
		while (nextHeap.size() <= index)
			nextHeap.add(null);

		nextHeap.set(index, type);
	}
}
