/*
 * Describes returning a reference from a method: one slot and one value leave the stack and
 * nothing is pushed, so the pushed type is VOID_TYPE.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Returns a reference from the method by popping one value.
 */
public class ARETURN extends ReturnFromMethod {

	static final short opcode = 122;

	static final String mnemonic = "areturn";

	/**
	 * Negative because the returned reference is popped, and a reference is one slot.
	 */
	static final byte stackChange = -1;

	public ARETURN(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public ARETURN(Code code) {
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
		// VOID_TYPE stands for no pushed value, as with the stores.
		return ValueType.VOID_TYPE;
	}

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
