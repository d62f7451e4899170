/*
 * Describes the char array store: the array reference, the index and the int value are popped and
 * nothing is pushed, so three slots and three values go.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pops an array reference, an index and an int stored as char, and pushes nothing.
 */
public class CASTORE extends StackInstruction {

	static final short opcode = 31;

	static final String mnemonic = "castore";

	/**
	 * All three operands are one slot each: 0 - 3 = -3.
	 */
	static final byte stackChange = -3;

	public CASTORE(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public CASTORE(Code code) {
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
		// VOID_TYPE marks that no value is pushed.
		return ValueType.VOID_TYPE;
	}

	@Override
	public int getValueChange() {
		return -3;
	}

	@Override
	public int getValuePushs() {
		return 0;
	}

	@Override
	public int getValuePops() {
		return 3;
	}
}
