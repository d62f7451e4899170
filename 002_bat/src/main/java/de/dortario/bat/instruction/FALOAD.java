/*
 * Models the faload instruction, which pops an array reference and an index and pushes one float
 * element. The static constants supply the answers for the virtual opcode, the mnemonic and the
 * stack-change overrides.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

public class FALOAD extends StackInstruction {

	/** The opcode of this instruction. */
	static final short opcode = 14;

	static final String mnemonic = "faload";

	/** The change in operand stack heights caused by this instruction. */
	static final byte stackChange = -1;

	public FALOAD(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public FALOAD(Code code) {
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
		return ValueType.FLOAT_TYPE;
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
