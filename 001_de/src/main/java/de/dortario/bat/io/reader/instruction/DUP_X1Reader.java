/*
 * Turns the dup_x1 opcode into a DUP_X1 instruction tied to the current code and the instruction
 * read before it. One shared reader serves all calls.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DUP_X1;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.HashMap;

public class DUP_X1Reader implements InstructionReader {

	private static InstructionReader instance;
	
	/**
	 * Consumes no operand bytes, so the caller advances by exactly one byte.
	 */
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, HashMap jumpTargetMap, ConstantPoolResolver resolver) {
		new DUP_X1(code, previousInstruction);
		return 1;
	}

	public static InstructionReader instance() {
		if(instance == null) {
			instance = new DUP_X1Reader();
		}
		return instance;
	}		
	
}
