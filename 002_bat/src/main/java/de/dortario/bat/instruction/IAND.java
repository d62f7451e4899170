/*
 * Describes an iand instruction for stack bookkeeping: it pops two values and pushes one int, so
 * the operand stack shrinks by one.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

public class IAND extends ArithmeticInstruction{
	final static short opcode = 72;
	
	final static String mnemonic = "iand";
	
	/**
	 * Net stack effect is pushes minus pops, 1 - 2 = -1, the same number getValueChange returns.
	 */
	final static byte stackChange = -1;
	
	public IAND(Code code, Instruction prevInstruction){
		super(code, prevInstruction);
	}
	public IAND(Code code){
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
	/**
	 * INT because the single value left on the stack is the int result.
	 */
	public ValueType getPushType() {
		return ValueType.INT_TYPE;
	}
	public int getValueChange() {
		return (-1);
	}
	public int getValuePushs() {
		return (1);
	}
	public int getValuePops() {
		return (2);
	}	
}
