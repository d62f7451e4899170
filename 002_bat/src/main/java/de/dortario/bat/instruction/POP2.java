package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pops the top two slots: two one-slot values or one long or double; the stack layout before the
 * instruction tells which.
 */
public class POP2 extends StackInstruction {

	static final short opcode = 34;

	static final String mnemonic = "pop2";

	static final byte stackChange = -2;

	public POP2(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public POP2(Code code) {
		super(code);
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
	public ValueType getPushType() {
		return ValueType.VOID_TYPE;
	}

	@Override
	public int getValueChange() {
		// Nothing is pushed, so the change is the negated pop count: -2 for two one-slot values,
		// -1 for a long or double.
		return -getValuePops();
	}

	@Override
	public int getValuePushs() {
		return 0;
	}

	@Override
	public int getValuePops() {
		// This depends on the stack layout before this instruction; the slot count stays fixed at
		// 2 either way.
		return valuesOfTopSlots(getStackLayout(), 2);
	}
}
