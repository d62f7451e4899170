/*
 * Turns the dastore opcode into a DASTORE instruction for the given Code, chained after the
 * previous instruction; it has no operand bytes, so no input is consumed.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DASTORE;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.HashMap;

public class DASTOREReader implements InstructionReader{
   
	private static InstructionReader instance;

	/**
	 * Returns 1 because dastore is encoded as the opcode byte alone.
	 */
	public int read(Code code, Instruction previousInstruction, int opcode, int byteOffset,
			boolean isWidePrefixed, DataInputStream in, HashMap offsetInstructionMap, ConstantPoolResolver cp) {
		// Create the instruction
		new DASTORE(code, previousInstruction);
		return  1;	
	}

	public static InstructionReader instance(){
	  if(instance == null){
	    instance = new DASTOREReader();
	  }
	  return instance;
	}
}
