/*
 * Represents the if_acmpne conditional branch: both compared values are popped and nothing is
 * pushed, and as a conditional jump it reports both a branch target and fall-through.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

public class IF_ACMPNE extends JumpInstruction{
	final static short opcode = 112;
	
	final static String mnemonic = "if_acmpne";
	
	final static byte stackChange = -2;
	
	public IF_ACMPNE(Code code, Instruction prevInstruction, JumpTarget jumpTarget) {
		super(code, prevInstruction, jumpTarget);
	}

	public IF_ACMPNE(Code code, JumpTarget jumpTarget) {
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
	 * Equal to stackChange: 0 pushes minus 2 pops.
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
