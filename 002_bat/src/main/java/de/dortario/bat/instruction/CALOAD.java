/*
 * Describes the char array load: the array reference and index are popped and the char element is
 * pushed widened to an int, so one slot and one value are lost.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pops an array reference and an index and pushes the char element as an int.
 */
public class CALOAD extends StackInstruction {

	static final short opcode = 18;

	static final String mnemonic = "caload";

	/**
	 * Two one-slot operands go out and one one-slot int comes in: 1 - 2 = -1.
	 */
	static final byte stackChange = -1;

	public CALOAD(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public CALOAD(Code code) {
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
