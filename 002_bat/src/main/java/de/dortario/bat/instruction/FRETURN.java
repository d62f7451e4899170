/*
 * Models freturn, a method return that pops one float and pushes nothing. Its push type is
 * therefore VOID_TYPE, and both the stack change and the value change are -1.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

public class FRETURN extends ReturnFromMethod {

	/** The opcode of this instruction. */
	static final short opcode = 120;

	static final String mnemonic = "freturn";

	/** The change in operand stack heights caused by this instruction. */
	static final byte stackChange = -1;

	public FRETURN(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public FRETURN(Code code) {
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
	public boolean isRet() {
		return false;
	}

	@Override
	public ValueType getPushType() {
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
