package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;
import java.util.List;

/**
 * Swaps the two one-slot values on top of the operand stack.
 */
public class SWAP extends StackInstruction {

	static final short opcode = 41;

	static final String mnemonic = "swap";

	static final byte stackChange = 0;

	public SWAP(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public SWAP(Code code) {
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
		// The value that was second from the top ends on top.
		List<ValueType> layout = getStackLayout();
		// This reads the layout before the instruction, so it needs at least two entries; with
		// fewer, List.get throws IndexOutOfBoundsException.
		return layout.get(layout.size() - 2);
	}

	@Override
	public int getValueChange() {
		// The same two values go back on, so the value count stays level.
		return 0;
	}

	@Override
	public int getValuePushs() {
		return 2;
	}

	@Override
	public int getValuePops() {
		return 2;
	}
}
