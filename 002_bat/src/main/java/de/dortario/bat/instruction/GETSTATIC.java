/*
 * Models getstatic, which pops nothing and pushes the value of the static field named by its
 * FieldRef. Like GETFIELD, it has no stackChange constant because its slot effect depends on the
 * field type.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.FieldRef;

public class GETSTATIC extends FieldReadAccess {

	/** The opcode of this instruction. */
	static final short opcode = 124;

	static final String mnemonic = "getstatic";

	public GETSTATIC(Code code, Instruction prevInstruction, FieldRef fieldRef) {
		super(code, prevInstruction, fieldRef);
	}

	public GETSTATIC(Code code, FieldRef fieldRef) {
		super(code, fieldRef);
	}

	public GETSTATIC(Code code, Class declaringClass, String fieldName)
			throws SecurityException, NoSuchFieldException {
		super(code, declaringClass, fieldName);
	}

	public GETSTATIC(Code code, Instruction prevInstruction,
			Class declaringClass, String fieldName) throws SecurityException,
			NoSuchFieldException {
		super(code, prevInstruction, declaringClass, fieldName);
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
		return getFieldType().getStackSize();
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
