/*
 * Builds a DUP_X2 instruction for the dup_x2 opcode from the code and previous instruction. One
 * reader instance is created lazily and reused.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DUP_X2;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.HashMap;

public class DUP_X2Reader implements InstructionReader {

	private static InstructionReader instance;
	
	/**
	 * The opcode stands alone, so the stream is not read and 1 is returned.
	 */
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, HashMap jumpTargetMap, ConstantPoolResolver resolver) {
		new DUP_X2(code, previousInstruction);
		return 1;
	}

	public static InstructionReader instance() {
		if(instance == null) {
			instance = new DUP_X2Reader();
		}
		return instance;
	}
}
