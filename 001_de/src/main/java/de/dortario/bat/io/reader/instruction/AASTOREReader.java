/*
 * Turns the aastore opcode into an AASTORE instruction for the given Code, placed after the
 * previous instruction; nothing follows the opcode in the byte stream, so no input is consumed.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.AASTORE;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.HashMap;

public class AASTOREReader implements InstructionReader{
   
	private static InstructionReader instance;

	/**
	 * The returned 1 counts only the opcode byte, since aastore takes its operands from the stack.
	 */
	public int read(Code code, Instruction previousInstruction, int opcode, int byteOffset,
			boolean isWidePrefixed, DataInputStream in, HashMap offsetInstructionMap, ConstantPoolResolver cp) {
		// Create the instruction
		new AASTORE(code, previousInstruction);
		return  1;	
	}

	public static InstructionReader instance(){
	  if(instance == null){
	    instance = new AASTOREReader();
	  }
	  return instance;
	}
}
