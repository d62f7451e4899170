package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.FieldRef;

/**
 * Pops an object reference and a value and stores the value in a field of the object.
 */
public class PUTFIELD extends FieldWriteAccess {

	static final short opcode = 127;

	static final String mnemonic = "putfield";

	public PUTFIELD(Code code, Instruction prevInstruction, FieldRef fieldRef) {
		super(code, prevInstruction, fieldRef);
	}

	public PUTFIELD(Code code, FieldRef fieldRef) {
		super(code, fieldRef);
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
		// The value's slots and the one-slot reference: 3 for a long or double, else 2.
		return -(getFieldType().getStackSize() + 1);
	}

	@Override
	public int getValueChange() {
		// This counts values: the reference and the stored value, whatever the value's width.
		return -2;
	}

	@Override
	public int getValuePushs() {
		return 0;
	}

	@Override
	public int getValuePops() {
		// Two values are popped: the object reference and the value to store.
		return 2;
	}
}
