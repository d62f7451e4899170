/*
 * Turns the aaload opcode into an AALOAD instruction built against the given Code after the
 * previous instruction; the opcode has no operands, so the stream is never read.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.AALOAD;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.HashMap;

public class AALOADReader implements InstructionReader{
   
	private static InstructionReader instance;

	/**
	 * Returns 1, the opcode byte alone, which is how far the caller must advance before the next
	 * opcode.
	 */
	public int read(Code code, Instruction previousInstruction, int opcode, int byteOffset,
			boolean isWidePrefixed, DataInputStream in, HashMap offsetInstructionMap, ConstantPoolResolver cp) {
		// Create the instruction
		new AALOAD(code, previousInstruction);
		return  1;	
	}

	public static InstructionReader instance(){
	  if(instance == null){
	    instance = new AALOADReader();
	  }
	  return instance;
	}
}
