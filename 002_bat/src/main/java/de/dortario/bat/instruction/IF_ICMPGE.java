/*
 * Represents the if_icmpge conditional branch: two ints are popped, none pushed, and the push type
 * is VOID; isConditional and canFallThrough return true, so the jump target and the next
 * instruction are both successors.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

public class IF_ICMPGE extends JumpInstruction{
	final static short opcode = 108;
	
	final static String mnemonic = "if_icmpge";
	
	/**
	 * Net effect is 0 - 2 = -2, matching getValuePops of 2 and getValuePushs of 0.
	 */
	final static byte stackChange = -2;
	
	public IF_ICMPGE(Code code, Instruction prevInstruction, JumpTarget jumpTarget) {
		super(code, prevInstruction, jumpTarget);
	}

	public IF_ICMPGE(Code code, JumpTarget jumpTarget) {
		super(code, jumpTarget);		
	}
	
	public boolean isConditional(){
		return true;
	}
	
	public boolean canFallThrough(){
		return true;
	}
	
	public short getVirtualOpcode(){
		return opcode;
	}
	
	public String getVirtualMnemonic(){
		return mnemonic;
	}
	
	public int getStackChange(){
		return stackChange;
	}
	public ValueType getPushType() {
		return ValueType.VOID_TYPE;
	}
	public int getValueChange() {
		return (-2);
	}
	public int getValuePushs() {
		return (0);
	}
	public int getValuePops() {
		return (2);
	}	
}
