/*
 * Creates a BALOAD instruction for the baload opcode, attached after the previous instruction in
 * the given Code; the array and index come from the stack, so no input is read.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.BALOAD;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.HashMap;

public class BALOADReader implements InstructionReader{
   
	private static InstructionReader instance;

	/**
	 * Returns 1, the size of the bare opcode, so the caller's offset lands on the next
	 * instruction.
	 */
	public int read(Code code, Instruction previousInstruction, int opcode, int byteOffset,
			boolean isWidePrefixed, DataInputStream in, HashMap offsetInstructionMap, ConstantPoolResolver cp) {
		// Create the instruction
		new BALOAD(code, previousInstruction);
		return  1;	
	}

	public static InstructionReader instance(){
	  if(instance == null){
	    instance = new BALOADReader();
	  }
	  return instance;
	}
}
