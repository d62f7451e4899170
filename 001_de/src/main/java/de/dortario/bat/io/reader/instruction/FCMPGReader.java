/*
 * Reads the fcmpg opcode and builds an FCMPG instruction from the code and previous instruction.
 * One shared reader instance handles every occurrence.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.FCMPG;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.HashMap;

public class FCMPGReader implements InstructionReader {

	private static InstructionReader instance;
	
	/**
	 * The comparison takes no operand bytes, so only the opcode byte is counted.
	 */
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, HashMap jumpTargetMap, ConstantPoolResolver resolver) {
		new FCMPG(code, previousInstruction);
		return 1;
	}

	public static InstructionReader instance() {
		if(instance == null) {
			instance = new FCMPGReader();
		}
		return instance;
	}
}
