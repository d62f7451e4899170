/*
 * Models fcmpg as an arithmetic instruction that pops two float values and pushes one int
 * comparison result. This is why getPushType answers INT_TYPE rather than FLOAT_TYPE.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

public class FCMPG extends ArithmeticInstruction {

	/** The opcode of this instruction. */
	static final short opcode = 96;

	static final String mnemonic = "fcmpg";

	/** The change in operand stack heights caused by this instruction. */
	static final byte stackChange = -1;

	public FCMPG(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public FCMPG(Code code) {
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
