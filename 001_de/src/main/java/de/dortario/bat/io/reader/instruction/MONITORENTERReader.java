/*
 * Turns a monitorenter opcode into a MONITORENTER attached to the given code. The instruction has
 * no operands, so nothing is read from the stream and the reported length is always 1. A single
 * shared reader is created lazily by instance() and reused afterwards.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.MONITORENTER;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.HashMap;

/**
 * InstructionReader for "monitorenter" instructions
 */
public class MONITORENTERReader implements InstructionReader {

	private static InstructionReader instance;

	@Override
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, HashMap jumpTargetMap, ConstantPoolResolver constantPoolResolver) {

		new MONITORENTER(code, previousInstruction);

		return 1;
	}

	public static InstructionReader instance() {
		if (instance == null) {
			instance = new MONITORENTERReader();
		}

		return instance;
	}

}
