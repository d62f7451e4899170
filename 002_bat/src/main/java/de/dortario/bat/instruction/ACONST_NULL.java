/*
 * Describes the push of the null reference for analysis: it pops nothing, adds one slot and one
 * value, and reports OBJECT_TYPE as the pushed type, so null is typed like any other reference
 * here.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pushes the null reference.
 */
public class ACONST_NULL extends StackInstruction {

	static final short opcode = 1;

	static final String mnemonic = "aconst_null";

	/**
	 * One slot, since a reference fills a single slot.
	 */
	static final byte stackChange = 1;

	public ACONST_NULL(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public ACONST_NULL(Code code) {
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
		return ValueType.OBJECT_TYPE;
	}

	@Override
	public int getValueChange() {
		return 1;
	}

	@Override
	public int getValuePushs() {
		return 1;
	}

	@Override
	public int getValuePops() {
		return 0;
	}
}
