/*
 * Represents the if_icmplt conditional branch: two ints are popped, none pushed, for a net -2, and
 * because it is conditional it reports that execution may fall through as well as jump.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

public class IF_ICMPLT extends JumpInstruction{

	final static short opcode = 107;
	
	final static String mnemonic = "if_icmplt";
	
	final static byte stackChange = -2;
	
	public IF_ICMPLT(Code code, Instruction prevInstruction, JumpTarget jumpTarget) {
		super(code, prevInstruction, jumpTarget);
	}

	public IF_ICMPLT(Code code, JumpTarget jumpTarget) {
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
	/**
	 * Same value as stackChange: zero pushes minus two pops.
	 */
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
