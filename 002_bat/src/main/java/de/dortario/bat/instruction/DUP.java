/*
 * Describes duplicating the top one-slot value: one value is popped and two are pushed, so one
 * slot and one value are gained, with the pushed type taken from the stack layout.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;
import java.util.List;

/**
 * Duplicates the one-slot value on top of the operand stack.
 */
public class DUP extends StackInstruction {

	static final short opcode = 35;

	static final String mnemonic = "dup";

	static final byte stackChange = 1;

	public DUP(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public DUP(Code code) {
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
		// The copy of the top value ends on top.
		List<ValueType> layout = getStackLayout();
		// Takes the last entry of the layout as the top of the stack; an empty layout would make
		// get(-1) throw IndexOutOfBoundsException.
		return layout.get(layout.size() - 1);
	}

	@Override
	public int getValueChange() {
		// 2 - 1 = 1, matching the slot change for a one-slot value.
		return getValuePushs() - getValuePops();
	}

	@Override
	public int getValuePushs() {
		return 2;
	}

	@Override
	public int getValuePops() {
		return 1;
	}
}
