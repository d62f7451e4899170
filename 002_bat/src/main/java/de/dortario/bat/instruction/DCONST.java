/*
 * Describes pushing a double constant: nothing is popped and two slots and one value are pushed,
 * with the constant kept in a final field that the constructor sets and toString shows.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pushes a double constant, held in the instance rather than implied by the opcode.
 */
public class DCONST extends StackInstruction {

	static final short opcode = 5;

	static final String mnemonic = "dconst";

	/**
	 * A double fills two slots.
	 */
	static final byte stackChange = 2;

	private final double value;

	public DCONST(Code code, Instruction prevInstruction, double value) {
		super(code, prevInstruction);
		this.value = value;
	}

	public DCONST(Code code, double value) {
		super(code);
		this.value = value;
	}

	public double getValue() {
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
		// Shows the constant as " { value=... }" after the base text, in Java's double-to-string
		// form, such as 1.0 or NaN.
		return super.toString() + " { value=" + value + " }";
	}

	@Override
	public ValueType getPushType() {
		return ValueType.DOUBLE_TYPE;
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
