/*
 * Models fstore, which pops one float and writes it into the local variable slot given by index.
 * It answers true to isWriting and false to isReading, the mirror image of FLOAD.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

public class FSTORE extends LocalVariableInstruction {

	/** The opcode of this instruction. */
	static final short opcode = 22;

	static final String mnemonic = "fstore";

	/** The change in operand stack heights caused by this instruction. */
	static final byte stackChange = -1;

	/**
	 * Both constructors pass the index on with the constant 1, the same one FLOAD uses. Keep the
	 * two alike.
	 */
	public FSTORE(Code code, Instruction prevInstruction, int index) {
		super(code, prevInstruction, index, 1);
	}

	public FSTORE(Code code, int index) {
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

	@Override
	public boolean isReading() {
		return false;
	}

	@Override
	public boolean isWriting() {
		return true;
	}
}
