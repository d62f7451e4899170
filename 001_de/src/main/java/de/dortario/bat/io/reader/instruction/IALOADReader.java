package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.IALOAD;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.HashMap;

public class IALOADReader implements InstructionReader {

	private static InstructionReader instance;
	
	/**
	 * iaload takes array and index from the operand stack, so no stream bytes are read and the
	 * delta is 1.
	 */
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, HashMap jumpTargetMap, ConstantPoolResolver resolver) {
		new IALOAD(code, previousInstruction);
		return 1;
	}

	/**
	 * Lazily creates one shared, stateless reader.
	 */
	public static InstructionReader instance() {
		if(instance == null) {
			instance = new IALOADReader();
		}
		return instance;
	}
}
