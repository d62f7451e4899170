/*
 * Describes the byte or boolean array load: two values go and one int comes back, so both the slot
 * count and the value count drop by one.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pops an array reference and an index and pushes the byte or boolean element as an int.
 */
public class BALOAD extends StackInstruction {

	static final short opcode = 17;

	static final String mnemonic = "baload";

	/**
	 * The array reference and index are one slot each and the int result is one, so 1 - 2 = -1.
	 */
	static final byte stackChange = -1;

	public BALOAD(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public BALOAD(Code code) {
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
