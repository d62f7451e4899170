package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pops a long and an int shift distance and pushes the long shifted left. Only the one-slot int
 * is lost.
 */
public class LSHL extends ArithmeticInstruction {

	static final short opcode = 67;

	static final String mnemonic = "lshl";

	/**
	 * A long (2 slots) and an int (1 slot) are popped and a long (2 slots) is pushed: 3 out, 2 in,
	 * giving -1.
	 */
	static final byte stackChange = -1;

	public LSHL(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public LSHL(Code code) {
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
		return ValueType.LONG_TYPE;
	}

	@Override
	public int getValueChange() {
		// As values, two are popped and one is pushed.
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
