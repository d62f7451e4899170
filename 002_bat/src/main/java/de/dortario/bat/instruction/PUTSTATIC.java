package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.FieldRef;

/**
 * Pops a value into a static field. No object reference is needed.
 */
public class PUTSTATIC extends FieldWriteAccess {

	static final short opcode = 125;

	static final String mnemonic = "putstatic";

	public PUTSTATIC(Code code, Instruction prevInstruction, FieldRef fieldRef) {
		super(code, prevInstruction, fieldRef);
	}

	public PUTSTATIC(Code code, FieldRef fieldRef) {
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
		// Only the value's slots: 2 for a long or double, else 1.
		return -getFieldType().getStackSize();
	}

	@Override
	public int getValueChange() {
		// One value is popped whatever its width; only getStackChange depends on the field type.
		return -1;
	}

	@Override
	public int getValuePushs() {
		return 0;
	}

	@Override
	public int getValuePops() {
		// No object reference is popped, only the stored value.
		return 1;
	}
}
