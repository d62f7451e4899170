/*
 * Builds a DUP2_X2 instruction from code and previousInstruction when its opcode is read. A single
 * lazily created reader instance is shared.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DUP2_X2;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.HashMap;

public class DUP2_X2Reader implements InstructionReader {

	private static InstructionReader instance;
	
	/**
	 * The instruction has no operand bytes, so the length returned is just the opcode's one byte.
	 */
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, HashMap jumpTargetMap, ConstantPoolResolver resolver) {
		new DUP2_X2(code, previousInstruction);
		return 1;
	}

	public static InstructionReader instance() {
		if(instance == null) {
			instance = new DUP2_X2Reader();
		}
		return instance;
	}		
}
