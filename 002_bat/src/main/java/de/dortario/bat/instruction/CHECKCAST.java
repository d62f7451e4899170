/*
 * Describes a reference check against a target type kept as a ReferenceType: the reference counts
 * as popped and pushed back, so slot and value counts stay the same and the top stays OBJECT_TYPE.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.ValueType;

/**
 * Checks that the reference on top of the stack is null or of the given type; the reference
 * stays on the stack.
 */
public class CHECKCAST extends ConstantPoolInstruction {

	static final short opcode = 86;

	static final String mnemonic = "checkcast";

	static final byte stackChange = 0;

	/**
	 * The type the reference is checked against; final, so it is fixed when the instruction is
	 * constructed.
	 */
	private final ReferenceType type;

	public CHECKCAST(Code code, Instruction prevInstruction, ReferenceType type) {
		super(code, prevInstruction);
		this.type = type;
	}

	public CHECKCAST(Code code, ReferenceType type) {
		super(code);
		this.type = type;
	}

	public ReferenceType getType() {
		return type;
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
		// Shows the target type between braces after the base text.
		return super.toString() + " { " + type + " }";
	}

	@Override
	public ValueType getPushType() {
		return ValueType.OBJECT_TYPE;
	}

	@Override
	public int getValueChange() {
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
