/*
 * Describes the return instruction for void methods. Its overrides give a fixed opcode and
 * mnemonic and leave the stack counts at zero, and isRet returning false sets it apart from the
 * subroutine return RET.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Returns from a void method; the operand stack is not touched.
 */
public class RETURN extends ReturnFromMethod {

	static final short opcode = 123;

	static final String mnemonic = "return";

	/**
	 * No value is returned, so no slot is popped.
	 */
	static final byte stackChange = 0;

	public RETURN(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public RETURN(Code code) {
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

	/**
	 * The method ends without a result, hence the void push type.
	 */
	@Override
	public ValueType getPushType() {
		return ValueType.VOID_TYPE;
	}

	/**
	 * Nothing is popped or pushed, so the value change is 0.
	 */
	@Override
	public int getValueChange() {
		return 0;
	}

	@Override
	public int getValuePushs() {
		return 0;
	}

	@Override
	public int getValuePops() {
		return 0;
	}
}
