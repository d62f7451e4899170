/*
 * Describes reading an array's length: the array reference is popped and an int pushed, so both
 * the slot count and the value count stay the same.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pops an array reference and pushes its length.
 */
public class ARRAYLENGTH extends StackInstruction {

	static final short opcode = 84;

	static final String mnemonic = "arraylength";

	/**
	 * One slot popped and one slot pushed.
	 */
	static final byte stackChange = 0;

	public ARRAYLENGTH(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public ARRAYLENGTH(Code code) {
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
		// One value popped and one pushed, as the two counts below give.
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
