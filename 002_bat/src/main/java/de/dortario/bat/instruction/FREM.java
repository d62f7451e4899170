/*
 * Models frem as an arithmetic instruction that pops two float operands and pushes one float
 * remainder. It shares the counts of FDIV and FMUL.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

public class FREM extends ArithmeticInstruction {

	/** The opcode of this instruction. */
	static final short opcode = 60;

	static final String mnemonic = "frem";

	/** The change in operand stack heights caused by this instruction. */
	static final byte stackChange = -1;

	public FREM(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public FREM(Code code) {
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
