/*
 * Creates an ATHROW instruction for the athrow opcode, chained after the previous instruction in
 * the given Code; the thrown object is on the stack, so the stream is left untouched.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ATHROW;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.HashMap;

public class ATHROWReader implements InstructionReader{
   
	private static InstructionReader instance;

	/**
	 * Returns 1 because athrow has no operand bytes after its opcode.
	 */
	public int read(Code code, Instruction previousInstruction, int opcode, int byteOffset,
			boolean isWidePrefixed, DataInputStream in, HashMap offsetInstructionMap, ConstantPoolResolver cp) {
		// Create the instruction
		new ATHROW(code, previousInstruction);
		return  1;	
	}

	public static InstructionReader instance(){
	  if(instance == null){
	    instance = new ATHROWReader();
	  }
	  return instance;
	}
}
