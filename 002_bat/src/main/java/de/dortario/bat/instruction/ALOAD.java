/*
 * Describes loading a reference from a local variable: one slot and one value are pushed,
 * OBJECT_TYPE ends on top, and the variable is marked as read, not written.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pushes a reference from a local variable slot.
 */
public class ALOAD extends LocalVariableInstruction {

	static final short opcode = 11;

	static final String mnemonic = "aload";

	static final byte stackChange = 1;

	public ALOAD(Code code, Instruction prevInstruction, int index) {
		// The 1 passed on is the slot width of the variable, where DLOAD and DSTORE pass 2 for a
		// double.
		super(code, prevInstruction, index, 1);
	}

	public ALOAD(Code code, int index) {
		super(code, index, 1);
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
	public String toString() {
		// Appends the slot index after an underscore, so index 3 adds "_3".
		return super.toString() + "_" + getVariableIndex();
	}

	@Override
	public ValueType getPushType() {
		return ValueType.OBJECT_TYPE;
	}

	@Override
	public int getValueChange() {
		return 1;
	}

	@Override
	public int getValuePushs() {
		return 1;
	}

	@Override
	public int getValuePops() {
		return 0;
	}

	@Override
	public boolean isReading() {
		return true;
	}

	@Override
	public boolean isWriting() {
		return false;
	}
}
