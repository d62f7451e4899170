/*
 * Describes the other double comparison: two two-slot doubles are replaced by one one-slot int,
 * and its stack effect matches that of DCMPG exactly.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Compares two doubles and pushes an int result; a NaN gives -1. It differs from DCMPG only there.
 */
public class DCMPL extends ArithmeticInstruction {

	static final short opcode = 97;

	static final String mnemonic = "dcmpl";

	/**
	 * Pushes one int slot after popping four double slots: 1 - 4 = -3.
	 */
	static final byte stackChange = -3;

	public DCMPL(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public DCMPL(Code code) {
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
		// The comparison result is an int whatever the operand type.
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
