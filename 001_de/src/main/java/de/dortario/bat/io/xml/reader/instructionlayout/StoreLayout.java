package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

/**
 * 
 * Parses a STORE instruction element and updates operand stack and heap
 * 
 * 
 */
public class StoreLayout extends AbstractInstructionLayout implements
		InstructionLayout {

	/**
	 * Resulting operand types stack for this instruction
	 */
	private Stack<Type> nextOperandTypes;

	/**
	 * Resulting heap for this instruction
	 */
	private Vector<Type> nextHeap;

	/**
	 * Initialize the resulting operand types stack and resulting heap for this
	 * instruction
	 * 
	 * @param instructionElement
	 */
	public StoreLayout(final Element instructionElement) {
		super(instructionElement);
	}

	@Override
	public Stack<Type> getNextOperandTypes() {
		// The result is recomputed on every call, so getNextHeap is only filled after
		// getNextOperandTypes has run. Called on its own first, it returns null.
		nextLayout();
		return this.nextOperandTypes;
	}

	@Override
	public Vector getNextHeap() {
		return this.nextHeap;
	}

	/**
	 * Initialize the resulting operand types stack and resulting heap for this
	 * instruction
	 * 
	 */
	private void nextLayout() {
		this.nextOperandTypes = getOperandTypes();
		this.nextHeap = getHeap();
		final int index = Integer.parseInt(instructionElement
				.getAttributeValue("index"));
		// The value stored in the slot is the type popped from the top of the operand stack.
		final Type storedType = this.nextOperandTypes.pop();
		// The heap grows with null entries up to index so that set does not throw. For example,
		// with size 2 and index 4, slots 2, 3 and 4 are added and slot 4 is then overwritten.
		while (this.nextHeap.size() <= index)
			this.nextHeap.add(null);
		this.nextHeap.set(index, storedType);
	}
}
