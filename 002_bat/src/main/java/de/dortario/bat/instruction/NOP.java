/*
 * Describes the nop instruction. Every stack-effect override returns zero or void, so analyses see
 * no change to the operand stack.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Does nothing; the operand stack is untouched.
 */
public class NOP extends StackInstruction {

	static final short opcode = 0;

	static final String mnemonic = "nop";

	/**
	 * Neither slots nor values change.
	 */
	static final byte stackChange = 0;

	public NOP(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public NOP(Code code) {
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

	/**
	 * Nothing is pushed, so the push type is void.
	 */
	@Override
	public ValueType getPushType() {
		return ValueType.VOID_TYPE;
	}

	/**
	 * Zero pops and zero pushes give a value change of 0.
	 */
	@Override
	public int getValueChange() {
		return 0;
	}

	@Override
	public int getValuePushs() {
		return 0;
	}

	@Override
	public int getValuePops() {
		return 0;
	}
}
