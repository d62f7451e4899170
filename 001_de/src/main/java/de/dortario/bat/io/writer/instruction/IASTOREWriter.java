/*
 * Emits the iastore opcode, 79, as a single byte, which stores an int into an array element, and
 * reports a length of one.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class IASTOREWriter implements InstructionWriter {

	private static IASTOREWriter instance;

	/**
	 * Creates the shared writer on first use; later calls return the same object.
	 */
	public static IASTOREWriter instance() {
		if (instance == null)
			instance = new IASTOREWriter();
		return instance;
	}

	public int write(DataOutputStream out, int index, Instruction instruction, ConstantPoolCreator constantPoolCreator,
			List unresolvedJumpOffsets)
	    throws IOException {

		out.writeByte((byte)79);         // iastore

		return 1;
	}
}
