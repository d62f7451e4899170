/*
 * Represents the ifnonnull conditional branch, which pops one reference and pushes nothing, a net
 * stack change of -1; the jump target is handed to JumpInstruction and fall-through to the next
 * instruction is allowed.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

public class IFNONNULL extends JumpInstruction{
	final static short opcode = 91;
	
	final static String mnemonic = "ifnonnull";
	
	final static byte stackChange = -1;
	
	public IFNONNULL(Code code, Instruction prevInstruction, JumpTarget jumpTarget) {
		super(code, prevInstruction, jumpTarget);
	}

	public IFNONNULL(Code code, JumpTarget jumpTarget) {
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
	/**
	 * VOID since the tested reference is consumed and no result is left behind.
	 */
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
