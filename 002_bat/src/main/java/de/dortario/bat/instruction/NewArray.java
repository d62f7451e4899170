package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ArrayType;
import de.dortario.bat.type.ValueType;

/**
 * One class for newarray, anewarray and multianewarray. The array type is the type of the
 * created array; the dimension is the number of lengths popped, which may be less than the
 * dimension of the array type.
 */
public class NewArray extends ConstantPoolInstruction {

	static final short opcode = 81;

	static final String mnemonic = "newarray";

	private final ArrayType arrayType;

	/**
	 * This is the count of int lengths popped. It is 1 for newarray and anewarray, and it is not
	 * checked against the array type.
	 */
	private final short dimension;

	public NewArray(Code code, Instruction prevInstruction, ArrayType arrayType, short dimension) {
		super(code, prevInstruction);
		this.arrayType = arrayType;
		this.dimension = dimension;
	}

	public NewArray(Code code, ArrayType arrayType, short dimension) {
		super(code);
		this.arrayType = arrayType;
		this.dimension = dimension;
	}

	public ArrayType getArrayType() {
		return arrayType;
	}

	public short getDimension() {
		return dimension;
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
		// Each length is one int slot; the array reference takes one slot.
		return 1 - dimension;
	}

	@Override
	public String toString() {
		return super.toString() + " { " + arrayType + " dimension=" + dimension + " }";
	}

	@Override
	public ValueType getPushType() {
		return ValueType.OBJECT_TYPE;
	}

	@Override
	public int getValueChange() {
		// For example, dimension 3 pops three lengths and pushes one reference: 1 - 3 = -2. This
		// matches the slot change because every operand takes one slot.
		return 1 - dimension;
	}

	@Override
	public int getValuePushs() {
		return 1;
	}

	@Override
	public int getValuePops() {
		return dimension;
	}
}
