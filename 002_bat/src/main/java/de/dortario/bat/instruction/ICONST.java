/*
 * Models an int constant push that carries its constant in a field, so the single mnemonic iconst
 * covers any int value given at construction; it pops nothing and pushes one int.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

public class ICONST extends StackInstruction {
	final static short opcode = 2;

	final static String mnemonic = "iconst";

	final static byte stackChange = 1;

	/**
	 * Constant pushed by this instruction; set only by the constructors and shown by toString.
	 */
	private int value;

	public ICONST(Code code, Instruction prevInstruction, int value) {
		super(code, prevInstruction);
		this.value = value;
	}

	public ICONST(Code code, int value) {
		super(code);
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

	public short getVirtualOpcode() {
		return opcode;
	}

	public String getVirtualMnemonic() {
		return mnemonic;
	}

	public int getStackChange() {
		return stackChange;
	}

	/**
	 * Appends the constant to the base text so iconst instructions with different values can be
	 * told apart, e.g. value 5 adds " { value=5 }".
	 */
	public String toString() {
		return super.toString() + " { value=" + value + " }";
	}
	public ValueType getPushType() {
		return ValueType.INT_TYPE;
	}
	public int getValueChange() {
		return (1);
	}
	public int getValuePushs() {
		return (1);
	}
	public int getValuePops() {
		return (0);
	}	
}
