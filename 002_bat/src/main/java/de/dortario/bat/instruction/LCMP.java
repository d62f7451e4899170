/*
 * Models the long comparison for the stack analysis: the two LONG_TYPE entries on top become one
 * INT_TYPE, so [ref, long, long] turns into [ref, int].
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Compares two longs (four slots) and pushes an int result (one slot).
 */
public class LCMP extends ArithmeticInstruction {

	static final short opcode = 94;

	static final String mnemonic = "lcmp";

	/**
	 * Four slots popped (two longs) and one pushed (the int) give 1 - 4 = -3, whereas the value
	 * count goes from 2 to 1.
	 */
	static final byte stackChange = -3;

	public LCMP(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public LCMP(Code code) {
		super(code);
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
	public ValueType getPushType() {
		return ValueType.INT_TYPE;
	}

	@Override
	public int getValueChange() {
		return -1;
	}

	@Override
	public int getValuePushs() {
		return 1;
	}

	@Override
	public int getValuePops() {
		return 2;
	}
}
