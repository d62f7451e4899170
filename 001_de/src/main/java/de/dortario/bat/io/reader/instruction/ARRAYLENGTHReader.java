/*
 * Creates an ARRAYLENGTH instruction for the arraylength opcode, attached to the given Code after
 * the previous instruction; the array comes from the operand stack, so no bytes are read.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ARRAYLENGTH;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.HashMap;

public class ARRAYLENGTHReader implements InstructionReader{
   
	private static InstructionReader instance;

	/**
	 * Returns 1, covering only the opcode byte, so the caller's offset moves straight to the next
	 * opcode.
	 */
	public int read(Code code, Instruction previousInstruction, int opcode, int byteOffset,
			boolean isWidePrefixed, DataInputStream in, HashMap offsetInstructionMap, ConstantPoolResolver cp) {
		// Create the instruction
		new ARRAYLENGTH(code, previousInstruction);
		return  1;	
	}

	public static InstructionReader instance(){
	  if(instance == null){
	    instance = new ARRAYLENGTHReader();
	  }
	  return instance;
	}
}
