/*
 * Emits the iaload opcode, 46, as a single byte, which loads an int from an array element, and
 * reports a length of one.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class IALOADWriter implements InstructionWriter {

	private static IALOADWriter instance;

	/**
	 * Creates the shared writer on first use; later calls return the same object.
	 */
	public static IALOADWriter instance() {
		if (instance == null)
			instance = new IALOADWriter();
		return instance;
	}

	public int write(DataOutputStream out, int index, Instruction instruction, ConstantPoolCreator constantPoolCreator,
			List unresolvedJumpOffsets)
	    throws IOException {

		out.writeByte((byte)46);         // iaload

		return 1;
	}
}
