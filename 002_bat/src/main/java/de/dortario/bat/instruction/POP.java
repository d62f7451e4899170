/*
 * Describes the pop instruction. Its overrides give a fixed opcode and mnemonic, and stack effects
 * that remove exactly one one-slot value.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pops one one-slot value.
 */
public class POP extends StackInstruction {

	static final short opcode = 33;

	static final String mnemonic = "pop";

	/**
	 * One slot is removed. A long or double takes two slots, so it cannot be removed this way.
	 */
	static final byte stackChange = -1;

	public POP(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public POP(Code code) {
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
		return ValueType.VOID_TYPE;
	}

	/**
	 * One value is popped and none is pushed, so the value change matches the slot change.
	 */
	@Override
	public int getValueChange() {
		return -1;
	}

	@Override
	public int getValuePushs() {
		return 0;
	}

	@Override
	public int getValuePops() {
		return 1;
	}
}
