/*
 * Models the unconditional goto jump to a JumpTarget. It touches no stack values, so every count
 * it reports is zero and its push type is VOID_TYPE.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

public class GOTO extends JumpInstruction {

	/** The opcode of this instruction. */
	static final short opcode = 113;

	static final String mnemonic = "goto";

	/** The change in operand stack heights caused by this instruction. */
	static final byte stackChange = 0;

	public GOTO(Code code, Instruction prevInstruction, JumpTarget jumpTarget) {
		super(code, prevInstruction, jumpTarget);
	}

	public GOTO(Code code, JumpTarget jumpTarget) {
		super(code, jumpTarget);
	}

	@Override
	public boolean isConditional() {
		return false;
	}

	@Override
	public boolean canFallThrough() {
		return false;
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
		return 0;
	}

	@Override
	public int getValuePushs() {
		return 0;
	}

	@Override
	public int getValuePops() {
		return 0;
	}
}
