/*
 * Models an idiv instruction that pops two values and pushes one int, giving the same stack effect
 * as IAND: a net change of -1.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

public class IDIV extends ArithmeticInstruction{
	final static short opcode = 54;
	
	final static String mnemonic = "idiv";	
	
	final static byte stackChange = -1;

	public IDIV(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);		
	}
	public IDIV(Code code) { 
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
	 * INT because the quotient left on the stack is an int.
	 */
	public ValueType getPushType() {
		return ValueType.INT_TYPE;
	}
	/**
	 * Equal to stackChange: one push minus two pops gives -1.
	 */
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
