/*
 * Describes aastore to the analysis through fixed values: its virtual opcode, its mnemonic, three
 * popped values and nothing pushed.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pops an array reference, an index and a reference, and pushes nothing.
 */
public class AASTORE extends StackInstruction {

	static final short opcode = 29;

	static final String mnemonic = "aastore";

	/**
	 * Three values are popped and none is pushed, giving -3 for both the stack change and the
	 * value change.
	 */
	static final byte stackChange = -3;

	public AASTORE(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public AASTORE(Code code) {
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
		// VOID_TYPE marks that this instruction leaves no value on the stack.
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
