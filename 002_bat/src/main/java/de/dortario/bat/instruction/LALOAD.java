package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pops an array reference and an index and pushes one long. The long fills two slots, so the
 * slot count is unchanged.
 */
public class LALOAD extends StackInstruction {

	static final short opcode = 13;

	static final String mnemonic = "laload";

	static final byte stackChange = 0;

	public LALOAD(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public LALOAD(Code code) {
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
		// Counted in values: array reference and index out, one long in.
		return -1;
	}

	@Override
	public int getValuePushs() {
		return 1;
	}

	@Override
	public int getValuePops() {
		// The array reference and the index; the long pushed counts as one value.
		return 2;
	}
}
