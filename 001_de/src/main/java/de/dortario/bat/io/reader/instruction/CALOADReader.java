/*
 * Creates a CALOAD instruction for the caload opcode, chained to the previous instruction in the
 * given Code; with no operand bytes, the input stream stays untouched.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.CALOAD;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.HashMap;

public class CALOADReader implements InstructionReader{
   
	private static InstructionReader instance;

	/**
	 * Returns 1, counting only the opcode, so the caller advances exactly one byte.
	 */
	public int read(Code code, Instruction previousInstruction, int opcode, int byteOffset,
			boolean isWidePrefixed, DataInputStream in, HashMap offsetInstructionMap, ConstantPoolResolver cp) {
		// Create the instruction
		new CALOAD(code, previousInstruction);
		return  1;	
	}

	public static InstructionReader instance(){
	  if(instance == null){
	    instance = new CALOADReader();
	  }
	  return instance;
	}
}
