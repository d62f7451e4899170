/*
 * Describes the lrem instruction. Its overrides give a fixed opcode, mnemonic, slot change and
 * value counts.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pops two longs and pushes the remainder of their division.
 */
public class LREM extends ArithmeticInstruction {

	static final short opcode = 59;

	static final String mnemonic = "lrem";

	/**
	 * Counted in slots, the two longs popped take 4 slots and the long remainder pushed takes 2,
	 * so 2 - 4 = -2.
	 */
	static final byte stackChange = -2;

	public LREM(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public LREM(Code code) {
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
		return ValueType.LONG_TYPE;
	}

	/**
	 * Counted in values, a long is one value, so 1 pushed minus 2 popped gives -1.
	 */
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
