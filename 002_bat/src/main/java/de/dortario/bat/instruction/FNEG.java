/*
 * Models fneg, a unary float operation that pops one float and pushes one float. Because of that,
 * both its slot change and its value change are zero.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

public class FNEG extends ArithmeticInstruction {

	/** The opcode of this instruction. */
	static final short opcode = 64;

	static final String mnemonic = "fneg";

	/** The change in operand stack heights caused by this instruction. */
	static final byte stackChange = 0;

	public FNEG(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public FNEG(Code code) {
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
		return 0;
	}

	@Override
	public int getValuePushs() {
		return 1;
	}

	@Override
	public int getValuePops() {
		return 1;
	}
}
