/*
 * Describes the lxor instruction. Its overrides give a fixed opcode, mnemonic, slot change and
 * value counts.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pops two longs and pushes their bitwise exclusive or.
 */
public class LXOR extends ArithmeticInstruction {

	static final short opcode = 77;

	static final String mnemonic = "lxor";

	/**
	 * Counted in slots, two two-slot longs are popped (4) and one long is pushed (2), so 2 - 4 =
	 * -2.
	 */
	static final byte stackChange = -2;

	public LXOR(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public LXOR(Code code) {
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
	 * Counted in values, where a long is one value, 1 pushed minus 2 popped gives -1.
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
