/*
 * Builds an ACONST_NULL instruction for the aconst_null opcode, linked to the given Code and
 * previous instruction; the pushed value is implied by the opcode, so there is nothing to read.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ACONST_NULL;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.HashMap;

public class ACONST_NULLReader implements InstructionReader{
   
	private static InstructionReader instance;

	/**
	 * Returns 1 because the instruction is a single opcode byte with no index or constant after
	 * it.
	 */
	public int read(Code code, Instruction previousInstruction, int opcode, int byteOffset,
			boolean isWidePrefixed, DataInputStream in, HashMap offsetInstructionMap, ConstantPoolResolver cp) {
		// Create the instruction
		new ACONST_NULL(code, previousInstruction);	
		return 1;
	}

	public static InstructionReader instance(){
	  if(instance == null){
	    instance = new ACONST_NULLReader();
	  }
	  return instance;
	}
}
