/*
 * Models fcmpl, which compares two popped float values and pushes a single int, so its push type
 * is INT_TYPE even though the operands are floats.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

public class FCMPL extends ArithmeticInstruction {

	/** The opcode of this instruction. */
	static final short opcode = 95;

	static final String mnemonic = "fcmpl";

	/** The change in operand stack heights caused by this instruction. */
	static final byte stackChange = -1;

	public FCMPL(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public FCMPL(Code code) {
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
