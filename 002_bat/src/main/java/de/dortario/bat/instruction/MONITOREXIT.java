/*
 * Describes the monitorexit instruction. Its overrides give a fixed opcode and mnemonic, and stack
 * effects in which one reference is popped and nothing is pushed.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pops a reference and exits its monitor.
 */
public class MONITOREXIT extends StackInstruction {

	static final short opcode = 89;

	static final String mnemonic = "monitorexit";

	/**
	 * The popped reference fills one slot, so the slot change is -1.
	 */
	static final byte stackChange = -1;

	public MONITOREXIT(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	public MONITOREXIT(Code code) {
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

	/**
	 * The monitor is exited without pushing any result, hence the void push type.
	 */
	@Override
	public ValueType getPushType() {
		return ValueType.VOID_TYPE;
	}

	/**
	 * One value is popped and none is pushed, so the value change matches the slot change.
	 */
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
