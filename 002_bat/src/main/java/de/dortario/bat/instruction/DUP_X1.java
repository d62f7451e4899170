package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;
import java.util.List;

/**
 * Copies the one-slot value on top below the one-slot value under it.
 */
public class DUP_X1 extends StackInstruction {

	static final short opcode = 36;

	static final String mnemonic = "dup_x1";

	/**
	 * One slot is copied.
	 */
	static final byte stackChange = 1;

	public DUP_X1(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public DUP_X1(Code code) {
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
		// Always 1, the single copy.
		return getValuePushs() - getValuePops();
	}

	@Override
	public int getValuePushs() {
		// Fixed counts: dup_x1 moves only one-slot values, so the stack layout is not consulted.
		return 3;
	}

	@Override
	public int getValuePops() {
		return 2;
	}
}
