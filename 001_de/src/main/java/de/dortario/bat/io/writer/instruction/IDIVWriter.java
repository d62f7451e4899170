/*
 * Emits the idiv opcode, 108, as a single byte, which divides one int by another on the stack, and
 * reports a length of one.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class IDIVWriter implements InstructionWriter {

	private static IDIVWriter instance;

	/**
	 * Creates the shared writer on first use; later calls return the same object.
	 */
	public static IDIVWriter instance() {
		if (instance == null)
			instance = new IDIVWriter();
		return instance;
	}

	public int write(DataOutputStream out, int index, Instruction instruction, ConstantPoolCreator constantPoolCreator,
			List unresolvedJumpOffsets)
	    throws IOException {

		out.writeByte((byte)108);        // idiv

		return 1;
	}
}
