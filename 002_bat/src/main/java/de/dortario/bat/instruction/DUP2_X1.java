package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;
import java.util.List;

/**
 * Copies the top two slots below the one-slot value under them: two one-slot values (three values
 * popped, five pushed) or one long or double (two popped, three pushed); the stack layout before
 * the instruction tells which.
 */
public class DUP2_X1 extends StackInstruction {

	static final short opcode = 39;

	static final String mnemonic = "dup2_x1";

	/**
	 * Counted in slots: two slots are copied in either form.
	 */
	static final byte stackChange = 2;

	public DUP2_X1(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public DUP2_X1(Code code) {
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
		// Equals the values copied: 2 for two one-slot values, 1 for a long or double.
		return getValuePushs() - getValuePops();
	}

	@Override
	public int getValuePushs() {
		// The popped values plus the copied ones.
		return getValuePops() + valuesOfTopSlots(getStackLayout(), 2);
	}

	@Override
	public int getValuePops() {
		// Three slots from the top, top last: [int, int, int] gives 3 values, [int, long] gives 2.
		return valuesOfTopSlots(getStackLayout(), 3);
	}
}
