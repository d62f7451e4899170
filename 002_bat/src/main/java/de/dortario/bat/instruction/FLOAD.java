/*
 * Models fload, which reads a float from the local variable slot given by index and pushes it. It
 * reports itself as reading and not writing, so callers can tell it apart from FSTORE on the same
 * slot.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

public class FLOAD extends LocalVariableInstruction {

	/** The opcode of this instruction. */
	static final short opcode = 9;

	static final String mnemonic = "fload";

	/** The change in operand stack heights caused by this instruction. */
	static final byte stackChange = 1;

	/**
	 * Both constructors pass the index on together with the constant 1. FSTORE passes the same
	 * constant, so keep the two alike.
	 */
	public FLOAD(Code code, Instruction prevInstruction, int index) {
		super(code, prevInstruction, index, 1);
	}

	public FLOAD(Code code, int index) {
		super(code, index, 1);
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
	public String toString() {
		return super.toString() + "_" + getVariableIndex();
	}

	@Override
	public ValueType getPushType() {
		return ValueType.FLOAT_TYPE;
	}

	@Override
	public int getValueChange() {
		return 1;
	}

	@Override
	public int getValuePushs() {
		return 1;
	}

	@Override
	public int getValuePops() {
		return 0;
	}

	@Override
	public boolean isReading() {
		return true;
	}

	@Override
	public boolean isWriting() {
		return false;
	}
}
