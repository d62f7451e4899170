package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;

/**
 * An instruction that reads or writes a local variable. The width is the number of slots the
 * variable takes: 2 for long and double, 1 otherwise.
 */
public abstract class LocalVariableInstruction extends Instruction {

	private final int variableIndex;

	/**
	 * This is the number of consecutive slots from variableIndex that the access covers; the value
	 * is not checked here.
	 */
	private final int variableWidth;

	protected LocalVariableInstruction(Code code, Instruction prevInstruction, int index, int width) {
		super(code, prevInstruction);
		this.variableIndex = index;
		this.variableWidth = width;
	}

	protected LocalVariableInstruction(Code code, int index, int width) {
		super(code);
		this.variableIndex = index;
		this.variableWidth = width;
	}

	public int getVariableIndex() {
		return variableIndex;
	}

	public int getVariableWidth() {
		return variableWidth;
	}

	/**
	 * Each subclass states whether it reads, writes, or does both to the variable.
	 */
	public abstract boolean isReading();

	public abstract boolean isWriting();
}
