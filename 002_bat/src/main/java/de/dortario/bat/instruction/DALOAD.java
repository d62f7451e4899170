package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pops an array reference and an index and pushes one double. The double fills two slots, so
 * the slot count is unchanged.
 */
public class DALOAD extends StackInstruction {

	static final short opcode = 15;

	static final String mnemonic = "daload";

	/**
	 * Reference and index fill two slots, the double fills two: 2 - 2 = 0.
	 */
	static final byte stackChange = 0;

	public DALOAD(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public DALOAD(Code code) {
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
		return ValueType.DOUBLE_TYPE;
	}

	/**
	 * In values the count does drop: two popped, one pushed, -1.
	 */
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
