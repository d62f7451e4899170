/*
 * Describes the lshr instruction. Its overrides report a fixed opcode, mnemonic, slot change and
 * value counts for a long shifted by an int distance.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pops a long and an int shift distance and pushes the long shifted right with sign extension.
 */
public class LSHR extends ArithmeticInstruction {

	static final short opcode = 69;

	static final String mnemonic = "lshr";

	/**
	 * Counted in slots, the long (2) and the int distance (1) are popped and the long result (2)
	 * is pushed, so 2 - 3 = -1.
	 */
	static final byte stackChange = -1;

	public LSHR(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public LSHR(Code code) {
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
	 * The value change is also -1, but for another reason: two values become one, while in slots
	 * three become two.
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
