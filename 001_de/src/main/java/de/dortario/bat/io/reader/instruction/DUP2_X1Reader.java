/*
 * Turns the dup2_x1 opcode into a DUP2_X1 instruction for the given code, after
 * previousInstruction. The reader keeps no state, so one instance serves all calls.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DUP2_X1;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.HashMap;

public class DUP2_X1Reader implements InstructionReader {

	private static InstructionReader instance;
	
	/**
	 * Returns 1, the opcode byte alone, since nothing follows it in the stream.
	 */
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, HashMap jumpTargetMap, ConstantPoolResolver resolver) {
		new DUP2_X1(code, previousInstruction);
		return 1;
	}

	public static InstructionReader instance() {
		if(instance == null) {
			instance = new DUP2_X1Reader();
		}
		return instance;
	}
}
