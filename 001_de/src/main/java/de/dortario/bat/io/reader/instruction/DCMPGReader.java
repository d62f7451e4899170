/*
 * Creates a DCMPG instruction for the dcmpg opcode, attached after the previous instruction; it
 * has its own class apart from DCMPL because the two opcodes differ only in their result for NaN.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DCMPG;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.HashMap;

public class DCMPGReader implements InstructionReader{
   
	private static InstructionReader instance;

	/**
	 * Returns 1 because the comparison reads both doubles from the stack and has no operand bytes.
	 */
	public int read(Code code, Instruction previousInstruction, int opcode, int byteOffset,
			boolean isWidePrefixed, DataInputStream in, HashMap offsetInstructionMap, ConstantPoolResolver cp) {
		// Create the instruction
		new DCMPG(code, previousInstruction);
		return  1;	
	}

	public static InstructionReader instance(){
	  if(instance == null){
	    instance = new DCMPGReader();
	  }
	  return instance;
	}
}
