/*
 * Describes loading a double from a local variable: nothing is popped, two slots and one value are
 * pushed as DOUBLE_TYPE, and the variable is marked as read, not written.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pushes a double from a local variable. The double fills the slot index and the one after it.
 */
public class DLOAD extends LocalVariableInstruction {

	static final short opcode = 10;

	static final String mnemonic = "dload";

	/**
	 * Two slots for one value, unlike getValueChange, which counts the double once.
	 */
	static final byte stackChange = 2;

	public DLOAD(Code code, Instruction prevInstruction, int index) {
		// The 2 passed on is the width of the variable, so index 4 covers slots 4 and 5.
		super(code, prevInstruction, index, 2);
	}

	public DLOAD(Code code, int index) {
		super(code, index, 2);
	}

	@Override
	public short getVirtualOpcode() {
		return opcode;
	}

	@Override
	public String getVirtualMnemonic() {
		return mnemonic;
	}

	@Override
	public int getStackChange() {
		return stackChange;
	}

	@Override
	public String toString() {
		return super.toString() + "_" + getVariableIndex();
	}

	@Override
	public ValueType getPushType() {
		return ValueType.DOUBLE_TYPE;
	}

	@Override
	public int getValueChange() {
		return 1;
	}

	@Override
	public int getValuePushs() {
		return 1;
	}

	@Override
	public int getValuePops() {
		return 0;
	}

	@Override
	public boolean isReading() {
		return true;
	}

	@Override
	public boolean isWriting() {
		return false;
	}
}
