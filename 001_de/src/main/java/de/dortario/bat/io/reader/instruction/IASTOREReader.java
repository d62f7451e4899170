package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.IASTORE;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.HashMap;

public class IASTOREReader implements InstructionReader {

	private static InstructionReader instance;
	
	/**
	 * iastore takes all operands from the stack; only the opcode byte is consumed.
	 */
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, HashMap jumpTargetMap, ConstantPoolResolver resolver) {
		new IASTORE(code, previousInstruction);
		return 1;
	}

	/**
	 * Lazily creates one shared reader with no instance state.
	 */
	public static InstructionReader instance() {
		if(instance == null) {
			instance = new IASTOREReader();
		}
		return instance;
	}
}
