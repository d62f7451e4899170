/*
 * Models a float constant push that carries its own float value, pops nothing and pushes one
 * float, so both the slot change and the value change are +1. The mnemonic has no value suffix;
 * the value lives in a field and shows up through toString.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

public class FCONST extends StackInstruction {

	/** The opcode of this instruction. */
	static final short opcode = 4;

	static final String mnemonic = "fconst";

	/** The change in operand stack heights caused by this instruction. */
	static final byte stackChange = 1;

	/** Value to be stored on stack. */
	private float value;

	public FCONST(Code code, Instruction prevInstruction, float value) {
		super(code, prevInstruction);
		setValue(value);
	}

	public FCONST(Code code, float value) {
		super(code);
		setValue(value);
	}

	/**
	 * Both constructors route through here. Any float is stored without checks, so NaN and
	 * infinities are accepted.
	 */
	public void setValue(float value) {
		this.value = value;
	}

	public float getValue() {
		return value;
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
	public String toString() {
		return super.toString() + " { value=" + value + " } ";
	}

	@Override
	public ValueType getPushType() {
		return ValueType.FLOAT_TYPE;
	}

	@Override
	public int getValueChange() {
		return 1;
	}

	@Override
	public int getValuePushs() {
		return 1;
	}

	@Override
	public int getValuePops() {
		return 0;
	}
}
