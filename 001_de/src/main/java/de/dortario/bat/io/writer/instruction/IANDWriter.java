/*
 * Emits the iand opcode, 126, as a single byte, which takes the bitwise AND of two ints, and
 * reports a length of one.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class IANDWriter implements InstructionWriter {

	private static IANDWriter instance;

	/**
	 * Creates the shared writer on first use; later calls return the same object.
	 */
	public static IANDWriter instance() {
		if (instance == null)
			instance = new IANDWriter();
		return instance;
	}

	public int write(DataOutputStream out, int index, Instruction instruction, ConstantPoolCreator constantPoolCreator,
			List unresolvedJumpOffsets)
	    throws IOException {

		out.writeByte((byte)126);        // iand

		return 1;
	}
}
