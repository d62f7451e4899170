package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pops an array reference, an index and a double. The double fills two slots, so four slots go.
 */
public class DASTORE extends StackInstruction {

	static final short opcode = 28;

	static final String mnemonic = "dastore";

	/**
	 * Reference 1 + index 1 + double 2 = 4 slots, none pushed.
	 */
	static final byte stackChange = -4;

	public DASTORE(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public DASTORE(Code code) {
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
		return ValueType.VOID_TYPE;
	}

	/**
	 * Three values leave, so values give -3 while slots give -4.
	 */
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
