/*
 * Describes pushing a Class object for a type: nothing is popped, and one slot and one value are
 * pushed as OBJECT_TYPE. The type is held as a ReferenceType set by the constructor.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.ValueType;

/**
 * Pushes the Class object of a type from the constant pool (ldc).
 */
public class ClassCONST extends ConstantPoolInstruction {

	static final short opcode = 128;

	static final String mnemonic = "classconst";

	/**
	 * One slot, since a Class object is a reference.
	 */
	static final byte stackChange = 1;

	/**
	 * The type whose Class object is pushed; final, so it is fixed once constructed.
	 */
	private final ReferenceType value;

	public ClassCONST(Code code, Instruction prevInstruction, ReferenceType value) {
		super(code, prevInstruction);
		this.value = value;
	}

	public ClassCONST(Code code, ReferenceType value) {
		super(code);
		this.value = value;
	}

	public ReferenceType getValue() {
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
		// Shows the type as " { value=... }" after the base text.
		return super.toString() + " { value=" + value + " }";
	}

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
