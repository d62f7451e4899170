package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pops an int key and jumps to the target of the matching value. The jump targets hold the
 * default target first; target i + 1 belongs to match value i.
 */
public class LOOKUPSWITCH extends JumpInstruction {

	/**
	 * The instruction is identified by its mnemonic and this virtual opcode; no other code depends
	 * on the number.
	 */
	static final short opcode = 117;

	static final String mnemonic = "lookupswitch";

	/**
	 * Only the int key is popped, and it takes one slot.
	 */
	static final byte stackChange = -1;

	/**
	 * This array runs parallel to the jump targets, offset by one, so there is always one more
	 * target than match values.
	 */
	private final int[] matchValues;

	public LOOKUPSWITCH(Code code, Instruction prevInstruction,
			int[] matchValues, JumpTarget[] jumpTargets) {
		super(code, prevInstruction, jumpTargets);
		this.matchValues = matchValues;
	}

	public LOOKUPSWITCH(Code code, int[] matchValues, JumpTarget[] jumpTargets) {
		super(code, jumpTargets);
		this.matchValues = matchValues;
	}

	/**
	 * This returns the stored array itself, so changes made by the caller show in this
	 * instruction.
	 */
	public int[] getMatchValues() {
		return matchValues;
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
	 * The popped key chooses the target.
	 */
	@Override
	public boolean isConditional() {
		return true;
	}

	/**
	 * Every key leads to a target, the default one included, so the path never continues with
	 * the next instruction.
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
		return ValueType.VOID_TYPE;
	}

	@Override
	public int getValueChange() {
		return -1;
	}

	@Override
	public int getValuePushs() {
		return 0;
	}

	@Override
	public int getValuePops() {
		return 1;
	}
}
