/*
 * Maps the dup2 opcode to a DUP2 instruction built from the code and previous instruction. One
 * lazily created reader is reused for every call.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DUP2;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.HashMap;

public class DUP2Reader implements InstructionReader {

	private static InstructionReader instance;
	
	/**
	 * Reports one byte because the opcode has no operands, so the stream is left untouched.
	 */
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, HashMap jumpTargetMap, ConstantPoolResolver resolver) {
		new DUP2(code, previousInstruction);
		return 1;
	}

	public static InstructionReader instance() {
		if(instance == null) {
			instance = new DUP2Reader();
		}
		return instance;
	}
}
