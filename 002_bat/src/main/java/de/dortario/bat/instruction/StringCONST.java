/*
 * Pushes one string constant and reports it to stack analysis as a single object value, with none
 * popped, so both its stack change and its value change are +1.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pushes a string constant from the constant pool (ldc).
 */
public class StringCONST extends ConstantPoolInstruction {

	static final short opcode = 6;

	static final String mnemonic = "stringconst";

	/**
	 * A string reference takes one slot of the operand stack.
	 */
	static final byte stackChange = 1;

	private final String value;

	public StringCONST(Code code, Instruction prevInstruction, String value) {
		super(code, prevInstruction);
		this.value = value;
	}

	public StringCONST(Code code, String value) {
		super(code);
		this.value = value;
	}

	public String getValue() {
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
		return super.toString() + " { value=" + value + " }";
	}

	/**
	 * A string is a reference, so the stack layout gains OBJECT_TYPE.
	 */
	@Override
	public ValueType getPushType() {
		return ValueType.OBJECT_TYPE;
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
