/*
 * Models iaload, which pops an array reference and an index and pushes one int element. It is the
 * int counterpart of FALOAD, with the same counts.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

public class IALOAD extends StackInstruction {

	/** The opcode of this instruction. */
	static final short opcode = 12;

	static final String mnemonic = "iaload";

	/** The change in operand stack heights caused by this instruction. */
	static final byte stackChange = -1;

	public IALOAD(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public IALOAD(Code code) {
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
		return ValueType.INT_TYPE;
	}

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
