/*
 * Handles the plain dup opcode by building a DUP instruction from the code and previous
 * instruction. The reader is a lazily created shared instance.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DUP;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.HashMap;

public class DUPReader implements InstructionReader {

	private static InstructionReader instance;
	
	/**
	 * Nothing is read from the stream; the one-byte opcode is the whole instruction, hence the
	 * result 1.
	 */
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, HashMap jumpTargetMap, ConstantPoolResolver resolver) {
		new DUP(code, previousInstruction);
		return 1;
	}

	public static InstructionReader instance() {
		if(instance == null) {
			instance = new DUPReader();
		}
		return instance;
	}	
	
}
