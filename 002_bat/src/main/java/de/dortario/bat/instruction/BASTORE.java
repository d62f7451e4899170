/*
 * Describes the byte or boolean array store: three one-slot values are consumed and none pushed,
 * so the stack loses three slots and three values.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pops an array reference, an index and an int stored as byte or boolean, and pushes nothing.
 */
public class BASTORE extends StackInstruction {

	static final short opcode = 30;

	static final String mnemonic = "bastore";

	/**
	 * The array reference, index and int value take one slot each: 0 - 3 = -3.
	 */
	static final byte stackChange = -3;

	public BASTORE(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public BASTORE(Code code) {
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
		// VOID_TYPE marks that nothing is pushed.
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
