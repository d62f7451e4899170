/*
 * A statement that stores a value into an array element, with the array, index and value taken as
 * uses of the three top stack variables. It produces no value, so it is a statement rather than an
 * expression, and visitors reach it through visitArrayStore.
 */
package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.IASTORE;
import de.dortario.bat.instruction.LASTORE;
import de.dortario.bat.instruction.FASTORE;
import de.dortario.bat.instruction.DASTORE;
import de.dortario.bat.instruction.AASTORE;
import de.dortario.bat.instruction.BASTORE;
import de.dortario.bat.instruction.CASTORE;
import de.dortario.bat.instruction.SASTORE;
import de.dortario.bat.instruction.StackInstruction;

/**
 * A representation of the array stores IASTORE, LASTORE, FASTORE, DASTORE, AASTORE, BASTORE,
 * CASTORE and SASTORE. The array, the index and the value are the three top stack entries.
 */
public class ArrayStore extends NormalControlFlowStatement {

	private final Use array;
	private final Use index;
	private final Use value;

	/**
	 * Code looks up constructors by reflection with the exact instruction class plus CodeElement
	 * and Code, so each of the eight forms needs its own; the cast only routes them to the shared
	 * constructor.
	 */
	protected ArrayStore(IASTORE iastore, CodeElement previousElement, Code code) {
		this((StackInstruction) iastore, previousElement, code);
	}

	protected ArrayStore(LASTORE lastore, CodeElement previousElement, Code code) {
		this((StackInstruction) lastore, previousElement, code);
	}

	protected ArrayStore(FASTORE fastore, CodeElement previousElement, Code code) {
		this((StackInstruction) fastore, previousElement, code);
	}

	protected ArrayStore(DASTORE dastore, CodeElement previousElement, Code code) {
		this((StackInstruction) dastore, previousElement, code);
	}

	protected ArrayStore(AASTORE aastore, CodeElement previousElement, Code code) {
		this((StackInstruction) aastore, previousElement, code);
	}

	protected ArrayStore(BASTORE bastore, CodeElement previousElement, Code code) {
		this((StackInstruction) bastore, previousElement, code);
	}

	protected ArrayStore(CASTORE castore, CodeElement previousElement, Code code) {
		this((StackInstruction) castore, previousElement, code);
	}

	protected ArrayStore(SASTORE sastore, CodeElement previousElement, Code code) {
		this((StackInstruction) sastore, previousElement, code);
	}

	/**
	 * Shared by the eight forms. With a stack layout of size 3 the array is #0, the index #1 and the
	 * value #2.
	 */
	private ArrayStore(StackInstruction arrayStore, CodeElement previousElement, Code code) {
		// Only the line number is taken from the instruction; previousElement and code go to the
		// superclass.
		super(arrayStore.getLineNumber(), previousElement, code);
		// With a layout of size 5 the operands are #2, #3 and #4; the entries below them are not
		// read.
		int stackSize = arrayStore.getStackLayout().size();
		array = new Use(StackBasedLocalVariable.get(stackSize - 3));
		index = new Use(StackBasedLocalVariable.get(stackSize - 2));
		value = new Use(StackBasedLocalVariable.get(stackSize - 1));
	}

	public Use getArray() {
		return array;
	}

	public Use getIndex() {
		return index;
	}

	public Use getValue() {
		return value;
	}

	public void accept(QuadruplesVisitor visitor) {
		visitor.visitArrayStore(this);
	}

}
