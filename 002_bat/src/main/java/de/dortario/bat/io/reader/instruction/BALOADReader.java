/*
 * Turns the BALOAD opcode into a BALOAD instruction object. It has no operand bytes, so the stream
 * is not read and the length is 1. instance() hands out one shared reader.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.BALOAD;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.ArrayList;

public class BALOADReader implements InstructionReader {

	private static InstructionReader instance;

	@Override
	public int read(Code code, Instruction previousInstruction, int opcode,
			int offset, boolean wideFlag, DataInputStream in,
			ArrayList<UninitializedJumpTarget> uninitializedJumpTargets,
			ConstantPoolResolver resolver) {

		// The instruction is not kept; only code and the previous instruction go to its
		// constructor.
		new BALOAD(code, previousInstruction);
		return 1;

	}

	/**
	 * Lazily creates the single reader, then keeps returning it.
	 */
	public static InstructionReader instance() {
		if (instance == null) {
			instance = new BALOADReader();
		}
		return instance;
	}

}
