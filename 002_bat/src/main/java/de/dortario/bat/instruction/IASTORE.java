/*
 * Models an iastore instruction that consumes three stack values and produces nothing, so its push
 * type is VOID and its net stack change is -3.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

public class IASTORE extends StackInstruction{

	final static short opcode = 25;
	
	final static String mnemonic = "iastore";
	
	/**
	 * Net effect is 0 pushes - 3 pops = -3, matching getValueChange, getValuePushs and
	 * getValuePops below.
	 */
	final static byte stackChange = -3;
	
	public IASTORE(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}
	
	public IASTORE(Code code){
		super(code);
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
		return (-3);
	}
	public int getValuePushs() {
		return (0);
	}
	public int getValuePops() {
		return (3);
	}	
	
}
