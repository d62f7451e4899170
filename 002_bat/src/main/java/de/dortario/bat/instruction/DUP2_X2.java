package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;
import java.util.List;

/**
 * Copies the top two slots below the two slots under them. Values popped and pushed, by the stack
 * layout before the instruction: four one-slot values 4 and 6; a long or double on two one-slot
 * values 3 and 4; two one-slot values on a long or double 3 and 5; two longs or doubles 2 and 3.
 */
public class DUP2_X2 extends StackInstruction {

	static final short opcode = 40;

	static final String mnemonic = "dup2_x2";

	/**
	 * Counted in slots: two slots are copied in every form.
	 */
	static final byte stackChange = 2;

	public DUP2_X2(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public DUP2_X2(Code code) {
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
		// Four slots from the top, top last: [long, int, int] gives 3 values, [long, long] gives
		// 2.
		return valuesOfTopSlots(getStackLayout(), 4);
	}
}
