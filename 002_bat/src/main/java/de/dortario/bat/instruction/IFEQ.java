/*
 * Models the conditional branch with mnemonic ifeq, which pops one value and pushes nothing; the
 * JumpTarget given to either constructor is handed on to JumpInstruction.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

public class IFEQ extends JumpInstruction {

	final static short opcode = 99;

	final static String mnemonic = "ifeq";

	final static byte stackChange = -1;

	public IFEQ(Code code, Instruction prevInstruction, JumpTarget jumpTarget) {
		super(code, prevInstruction, jumpTarget);
	}

	public IFEQ(Code code, JumpTarget jumpTarget) {
		super(code, jumpTarget);
	}

	public boolean isConditional() {
		return true;
	}
	
	/**
	 * True because a conditional branch that is not taken continues with the following
	 * instruction, so both the jump target and the next instruction are possible successors.
	 */
	public boolean canFallThrough(){
		return true;
	}

	public short getVirtualOpcode() {
		return opcode;
	}

	public String getVirtualMnemonic() {
		return mnemonic;
	}

	public int getStackChange() {
		return stackChange;
	}
	public ValueType getPushType() {
		return ValueType.VOID_TYPE;
	}
	public int getValueChange() {
		return (-1);
	}
	public int getValuePushs() {
		return (0);
	}
	public int getValuePops() {
		return (1);
	}	
}
