/*
 * Models the bitwise and of two longs for the stack analysis. layoutAfter clears the top two
 * layout entries and appends one LONG_TYPE, so [long, long] becomes [long].
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pops two longs and pushes their bitwise and.
 */
public class LAND extends ArithmeticInstruction {

	static final short opcode = 73;

	static final String mnemonic = "land";

	/**
	 * Two longs of two slots each are popped and one is pushed, 2 - 4 = -2; getValueChange stays
	 * -1.
	 */
	static final byte stackChange = -2;

	public LAND(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public LAND(Code code) {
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
