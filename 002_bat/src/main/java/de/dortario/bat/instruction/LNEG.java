/*
 * Describes the lneg instruction for a code's instruction list. The overrides return a fixed
 * opcode, mnemonic and slot change, and give the value counts, in which a long counts as one value
 * even though it fills two stack slots.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pops one long and pushes its negation.
 */
public class LNEG extends ArithmeticInstruction {

	static final short opcode = 63;

	static final String mnemonic = "lneg";

	/**
	 * Counted in slots, the two-slot long popped is replaced by a two-slot long, so 2 - 2 = 0.
	 */
	static final byte stackChange = 0;

	public LNEG(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public LNEG(Code code) {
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

	/**
	 * The same holds in values: one is popped and one is pushed.
	 */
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
