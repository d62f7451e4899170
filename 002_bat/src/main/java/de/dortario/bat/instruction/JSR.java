package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Jumps to a subroutine and pushes the return address, the instruction after the JSR.
 */
public class JSR extends JumpInstruction {

	static final short opcode = 114;

	static final String mnemonic = "jsr";

	/**
	 * The return address fills one slot.
	 */
	static final byte stackChange = 1;

	public JSR(Code code, Instruction prevInstruction, JumpTarget jumpTarget) {
		super(code, prevInstruction, jumpTarget);
	}

	public JSR(Code code, JumpTarget jumpTarget) {
		super(code, jumpTarget);
	}

	@Override
	public short getVirtualOpcode() {
		return opcode;
	}

	@Override
	public String getVirtualMnemonic() {
		return mnemonic;
	}

	/**
	 * The subroutine is always entered.
	 */
	@Override
	public boolean isConditional() {
		return false;
	}

	/**
	 * The next instruction is reached only through the RET that ends the subroutine, so the
	 * path does not continue here.
	 */
	@Override
	public boolean canFallThrough() {
		return false;
	}

	@Override
	public int getStackChange() {
		return stackChange;
	}

	@Override
	public ValueType getPushType() {
		// analyseStack enters the subroutine with this address on top.
		return ValueType.ADDRESS_TYPE;
	}

	@Override
	public int getValueChange() {
		// One value pushed, none popped.
		return 1;
	}

	@Override
	public int getValuePushs() {
		// The return address is the only value pushed.
		return 1;
	}

	@Override
	public int getValuePops() {
		return 0;
	}
}
