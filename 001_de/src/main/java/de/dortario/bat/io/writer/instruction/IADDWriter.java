/*
 * Emits the iadd opcode, 96, as a single byte, which adds the two ints on top of the operand
 * stack, and reports a length of one.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class IADDWriter implements InstructionWriter {

	private static IADDWriter instance;

	/**
	 * Creates the shared writer on first use; later calls return the same object.
	 */
	public static IADDWriter instance() {
		if (instance == null)
			instance = new IADDWriter();
		return instance;
	}

	public int write(DataOutputStream out, int index, Instruction instruction, ConstantPoolCreator constantPoolCreator,
			List unresolvedJumpOffsets)
	    throws IOException {

		out.writeByte((byte)96);         // iadd

		return 1;
	}
}
