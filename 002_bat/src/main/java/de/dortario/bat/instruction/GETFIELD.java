/*
 * Models getfield, which pops an object reference and pushes the value of the field named by its
 * FieldRef. The push type comes from the field type through FieldReadAccess. Since the stack
 * effect depends on that field type, there is no stackChange constant here.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.FieldRef;

public class GETFIELD extends FieldReadAccess {

	/** The opcode of this instruction. */
	static final short opcode = 126;

	static final String mnemonic = "getfield";

	public GETFIELD(Code code, Instruction prevInstruction, FieldRef fieldRef) {
		super(code, prevInstruction, fieldRef);
	}

	public GETFIELD(Code code, FieldRef fieldRef) {
		super(code, fieldRef);
	}

	public GETFIELD(Code code, Class declaringClass, String fieldName)
			throws SecurityException, NoSuchFieldException {
		super(code, declaringClass, fieldName);
	}

	public GETFIELD(Code code, Instruction prevInstruction,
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
		return getFieldType().getStackSize() - 1;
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
