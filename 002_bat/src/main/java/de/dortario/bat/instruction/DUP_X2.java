package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;
import java.util.List;

/**
 * Copies the one-slot value on top below the two slots under it. These hold two one-slot values
 * (three values popped, four pushed) or one long or double (two popped, three pushed); the stack
 * layout before the instruction tells which.
 */
public class DUP_X2 extends StackInstruction {

	static final short opcode = 37;

	static final String mnemonic = "dup_x2";

	/**
	 * One slot is copied in either form.
	 */
	static final byte stackChange = 1;

	public DUP_X2(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public DUP_X2(Code code) {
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
		return layout.get(layout.size() - 1);
	}

	@Override
	public int getValueChange() {
		return getValuePushs() - getValuePops();
	}

	@Override
	public int getValuePushs() {
		// Only a one-slot value is copied, so exactly one value is added.
		return getValuePops() + 1;
	}

	@Override
	public int getValuePops() {
		// Three slots from the top, top last: [int, int, int] gives 3 values, [long, int] gives 2.
		return valuesOfTopSlots(getStackLayout(), 3);
	}
}
