package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pops a reference and throws it. Like a return it ends the path through the method unless a
 * handler catches the exception, so it never falls through to the next instruction.
 */
public class ATHROW extends ReturnFromMethod {

	static final short opcode = 85;

	static final String mnemonic = "athrow";

	/**
	 * Counts only the popped reference, as for ARETURN.
	 */
	static final byte stackChange = -1;

	public ATHROW(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public ATHROW(Code code) {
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
	 * Leaves the method by an exception unless a handler catches it; not the subroutine
	 * return RET.
	 */
	@Override
	public boolean isRet() {
		return false;
	}

	/**
	 * Nothing is pushed onto this path's stack, so the push type is VOID_TYPE.
	 */
	@Override
	public ValueType getPushType() {
		return ValueType.VOID_TYPE;
	}

	/**
	 * One value and one slot go, since a reference fills one slot.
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
