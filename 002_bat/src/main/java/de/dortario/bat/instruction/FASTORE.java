/*
 * Models the fastore instruction, which pops an array reference, an index and a float value and
 * pushes nothing. That is why its push type is VOID_TYPE.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

public class FASTORE extends StackInstruction {

	/** The opcode of this instruction. */
	static final short opcode = 27;

	static final String mnemonic = "fastore";

	/** The change in operand stack heights caused by this instruction. */
	static final byte stackChange = -3;

	public FASTORE(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public FASTORE(Code code) {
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
