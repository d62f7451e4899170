package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;
import java.util.List;

/**
 * Duplicates the top two slots: two one-slot values (two values popped, four pushed) or one long
 * or double (one popped, two pushed); the stack layout before the instruction tells which.
 */
public class DUP2 extends StackInstruction {

	static final short opcode = 38;

	static final String mnemonic = "dup2";

	/**
	 * Always two slots, whichever of the two forms applies.
	 */
	static final byte stackChange = 2;

	public DUP2(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public DUP2(Code code) {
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

	/**
	 * Two ints on top give 4 - 2 = 2; a long on top gives 2 - 1 = 1.
	 */
	@Override
	public int getValueChange() {
		return getValuePushs() - getValuePops();
	}

	@Override
	public int getValuePushs() {
		return 2 * getValuePops();
	}

	/**
	 * How many values fill the top two slots of the layout.
	 */
	@Override
	public int getValuePops() {
		return valuesOfTopSlots(getStackLayout(), 2);
	}
}
