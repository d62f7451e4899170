/*
 * Models float addition for the stack analysis. Instruction.layoutAfter drops getValuePops()
 * entries from the layout and appends getValuePushs() copies of getPushType(), so [int, float,
 * float] becomes [int, float].
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pops two floats and pushes their sum.
 */
public class FADD extends ArithmeticInstruction {

	static final short opcode = 44;

	static final String mnemonic = "fadd";

	/**
	 * Counted in slots: two one-slot floats go and one comes back, 1 - 2 = -1, the same as the
	 * value change.
	 */
	static final byte stackChange = -1;

	public FADD(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public FADD(Code code) {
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
