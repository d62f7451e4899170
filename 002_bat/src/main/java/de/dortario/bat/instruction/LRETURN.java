/*
 * Describes the lreturn instruction as a method return. Its overrides give a fixed opcode,
 * mnemonic and stack effects, and isRet returning false sets it apart from the subroutine return
 * RET.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Returns a long from the method by popping one two-slot value.
 */
public class LRETURN extends ReturnFromMethod {

	static final short opcode = 119;

	static final String mnemonic = "lreturn";

	/**
	 * The returned long leaves the stack with both of its slots.
	 */
	static final byte stackChange = -2;

	public LRETURN(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public LRETURN(Code code) {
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

	/**
	 * A method return, not the subroutine return RET.
	 */
	@Override
	public boolean isRet() {
		return false;
	}

	@Override
	public ValueType getPushType() {
		return ValueType.VOID_TYPE;
	}

	/**
	 * One value is gone, however many slots it used, and nothing is pushed because the method ends
	 * here.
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
