package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pops an int key and jumps through a table of consecutive keys from the low one on. The jump
 * targets hold the default target first, then the targets of the keys low, low + 1, ... in order,
 * so the high key is low + getJumpTargetsLength() - 2.
 */
public class TABLESWITCH extends JumpInstruction {

	static final short opcode = 116;

	static final String mnemonic = "tableswitch";

	/**
	 * Only the int key is popped; nothing is pushed.
	 */
	static final byte stackChange = -1;

	/**
	 * With low = 10 and four jump targets, target 0 is the default and keys 10, 11 and 12 take
	 * targets 1 to 3.
	 */
	private final int low;

	public TABLESWITCH(Code code, Instruction prevInstruction, int low, JumpTarget[] jumpTargets) {
		super(code, prevInstruction, jumpTargets);
		this.low = low;
	}

	public TABLESWITCH(Code code, int low, JumpTarget[] jumpTargets) {
		super(code, jumpTargets);
		this.low = low;
	}

	public int getLow() {
		return low;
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
		// ExecutionGraph.link relies on this to add no fall-through edge after the switch.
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
