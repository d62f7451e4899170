package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pops a reference, or the return address a JSR pushed, into a local variable slot.
 */
public class ASTORE extends LocalVariableInstruction {

	static final short opcode = 24;

	static final String mnemonic = "astore";

	static final byte stackChange = -1;

	public ASTORE(Code code, Instruction prevInstruction, int index) {
		// The last argument is the slot count; a reference or return address fills one local slot.
		super(code, prevInstruction, index, 1);
	}

	public ASTORE(Code code, int index) {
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
		return super.toString() + "_" + getVariableIndex();
	}

	/**
	 * Nothing is pushed, so the push type is VOID_TYPE.
	 */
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

	/**
	 * Only writes the local slot, the mirror of ALOAD.
	 */
	@Override
	public boolean isReading() {
		return false;
	}

	@Override
	public boolean isWriting() {
		return true;
	}
}
