/*
 * Describes every primitive conversion through one class that holds its source and target types.
 * The slot change follows from the two types' stack sizes, the value counts stay at one popped and
 * one pushed, and the pushed type comes from the target type.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.PrimitiveType;
import de.dortario.bat.type.ValueType;

/**
 * One class for all conversions between primitive types (i2l ... i2s). The two types are the
 * shared Type constants, so writers compare them with ==.
 */
public class ConversionInstruction extends Instruction {

	/**
	 * Shared by every conversion; only the fromType and toType pair tells the conversions apart.
	 */
	static final short opcode = 79;

	static final String mnemonic = "conversion";

	private final PrimitiveType fromType;

	private final PrimitiveType toType;

	public ConversionInstruction(Code code, Instruction prevInstruction,
			PrimitiveType fromType, PrimitiveType toType) {
		super(code, prevInstruction);
		this.fromType = fromType;
		this.toType = toType;
	}

	public ConversionInstruction(Code code, PrimitiveType fromType, PrimitiveType toType) {
		super(code);
		this.fromType = fromType;
		this.toType = toType;
	}

	public PrimitiveType getFromType() {
		return fromType;
	}

	public PrimitiveType getToType() {
		return toType;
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
		// For example i2l gives 2 - 1 = 1 and d2f gives 1 - 2 = -1.
		return toType.getStackSize() - fromType.getStackSize();
	}

	@Override
	public String toString() {
		return super.toString() + " { " + fromType + " -> " + toType + " }";
	}

	@Override
	public ValueType getPushType() {
		return toType.getPushType();
	}

	@Override
	public int getValueChange() {
		// One value in and one value out, whatever the slot sizes: d2f still gives 0 here,
		// although its slot change is -1.
		return 0;
	}

	@Override
	public int getValuePushs() {
		return 1;
	}

	@Override
	public int getValuePops() {
		return 1;
	}
}
