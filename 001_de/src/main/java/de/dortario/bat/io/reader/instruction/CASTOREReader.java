/*
 * Turns the castore opcode into a CASTORE instruction attached to the given Code after the
 * previous instruction; all its operands are on the stack, so nothing is read.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.CASTORE;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.HashMap;

public class CASTOREReader implements InstructionReader{
   
	private static InstructionReader instance;

	/**
	 * Returns 1 because castore has no operand bytes after its opcode.
	 */
	public int read(Code code, Instruction previousInstruction, int opcode, int byteOffset,
			boolean isWidePrefixed, DataInputStream in, HashMap offsetInstructionMap, ConstantPoolResolver cp) {
		// Create the instruction
		new CASTORE(code, previousInstruction);
		return  1;	
	}

	public static InstructionReader instance(){
	  if(instance == null){
	    instance = new CASTOREReader();
	  }
	  return instance;
	}
}
