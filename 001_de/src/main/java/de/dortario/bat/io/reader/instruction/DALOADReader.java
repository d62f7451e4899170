/*
 * Creates a DALOAD instruction for the daload opcode, linked after the previous instruction in the
 * given Code; the array and index come from the stack, so the stream is not read.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DALOAD;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.HashMap;

public class DALOADReader implements InstructionReader{
   
	private static InstructionReader instance;

	/**
	 * Returns 1, the opcode byte alone, so the caller moves to the next opcode.
	 */
	public int read(Code code, Instruction previousInstruction, int opcode, int byteOffset,
			boolean isWidePrefixed, DataInputStream in, HashMap offsetInstructionMap, ConstantPoolResolver cp) {
		// Create the instruction
		new DALOAD(code, previousInstruction);
		return  1;	
	}

	public static InstructionReader instance(){
	  if(instance == null){
	    instance = new DALOADReader();
	  }
	  return instance;
	}
}
