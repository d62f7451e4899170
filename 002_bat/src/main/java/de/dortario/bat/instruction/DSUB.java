/*
 * Describes double subtraction: two doubles are popped and their difference is pushed, so two
 * slots and one value are lost.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pops two doubles and pushes their difference.
 */
public class DSUB extends ArithmeticInstruction {

	static final short opcode = 49;

	static final String mnemonic = "dsub";

	/**
	 * 2 - 4 = -2 slots, since each double fills two.
	 */
	static final byte stackChange = -2;

	public DSUB(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public DSUB(Code code) {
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
		// The difference stays a double.
		return ValueType.DOUBLE_TYPE;
	}

	@Override
	public int getValueChange() {
		// 1 value pushed minus 2 popped = -1.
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
