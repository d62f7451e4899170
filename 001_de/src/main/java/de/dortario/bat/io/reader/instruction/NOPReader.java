/*
 * Turns a nop opcode into a NOP attached to the given code. Nothing is read from the stream, so
 * the returned length is always 1. A single reader is created on the first call to instance() and
 * reused.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.NOP;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.HashMap;

/**
 * InstructionReader for "nop" instructions
 */
public class NOPReader implements InstructionReader {

	private static InstructionReader instance;

	@Override
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, HashMap jumpTargetMap, ConstantPoolResolver constantPoolResolver) {

		new NOP(code, previousInstruction);

		return 1;
	}

	public static InstructionReader instance() {
		if (instance == null) {
			instance = new NOPReader();
		}

		return instance;
	}

}
