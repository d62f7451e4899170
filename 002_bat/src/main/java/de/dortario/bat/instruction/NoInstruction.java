package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * The anchor of a code's instruction list: it follows the last instruction and precedes the
 * first, and stands for the end of the code. It is never written and does nothing.
 */
public class NoInstruction extends Instruction {

	static final short opcode = -1;

	static final String mnemonic = "noinstruction";

	/**
	 * Creates the anchor of an empty list: its own previous and next instruction.
	 */
	public NoInstruction(Code code) {
		super(code);
		prevInstruction = this;
		nextInstruction = this;
	}

	/**
	 * After default deserialization, both links are reset to this, so the anchor restarts as the
	 * anchor of an empty list.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		prevInstruction = this;
		nextInstruction = this;
	}

	@Override
	public boolean isNoInstruction() {
		// This marks the anchor, so a walk along the circular list can stop here instead of
		// wrapping round to the first instruction.
		return true;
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
		return 0;
	}

	@Override
	public ValueType getPushType() {
		return ValueType.VOID_TYPE;
	}

	@Override
	public int getValuePops() {
		return 0;
	}

	@Override
	public int getValuePushs() {
		return 0;
	}

	@Override
	public int getValueChange() {
		return 0;
	}
}
