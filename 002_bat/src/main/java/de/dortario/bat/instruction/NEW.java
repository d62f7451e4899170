/*
 * Describes the new instruction. It holds the ObjectType to be created and reports a fixed opcode
 * and mnemonic. Its stack effects push one reference and pop nothing, and toString shows the type.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ObjectType;
import de.dortario.bat.type.ValueType;

/**
 * Pushes a new, not yet initialised object of a class.
 */
public class NEW extends ConstantPoolInstruction {

	static final short opcode = 80;

	static final String mnemonic = "new";

	/**
	 * One reference slot is pushed and nothing is popped.
	 */
	static final byte stackChange = 1;

	/**
	 * The class of the object created, given at construction and shown by toString.
	 */
	private final ObjectType type;

	public NEW(Code code, Instruction prevInstruction, ObjectType type) {
		super(code, prevInstruction);
		this.type = type;
	}

	public NEW(Code code, ObjectType type) {
		super(code);
		this.type = type;
	}

	public ObjectType getType() {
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

	/**
	 * Appends the object type in braces to the superclass's text.
	 */
	@Override
	public String toString() {
		return super.toString() + " { " + type + " }";
	}

	/**
	 * Reported as the general object type rather than the specific ObjectType held in the type
	 * field.
	 */
	@Override
	public ValueType getPushType() {
		return ValueType.OBJECT_TYPE;
	}

	/**
	 * One value is pushed and none is popped.
	 */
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
