package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pops an array reference, an index and a long. The long fills two slots, so four slots go.
 */
public class LASTORE extends StackInstruction {

	static final short opcode = 26;

	static final String mnemonic = "lastore";

	static final byte stackChange = -4;

	public LASTORE(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public LASTORE(Code code) {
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
		// Nothing is pushed, so layoutAfter adds no value.
		return ValueType.VOID_TYPE;
	}

	@Override
	public int getValueChange() {
		// Three values but four slots: the long counts once here, twice in getStackChange.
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
