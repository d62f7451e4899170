/*
 * Writes the one-byte opcode that stores a reference into an array, using one shared writer object
 * that instance() creates on its first call and reuses after that.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class AASTOREWriter implements InstructionWriter {

	private static AASTOREWriter instance;

	public static AASTOREWriter instance() {
		if (instance == null) {
			instance = new AASTOREWriter();
		}
		return instance;
	}

	/**
	 * The instruction carries no operand bytes, so only the opcode is written and the reported
	 * length is 1.
	 */
	public int write(DataOutputStream out, int currentLength,
			Instruction instruction, ConstantPoolCreator constantPoolCreator,
			List unresolvedJumpOffsets) throws IOException {
		out.writeByte(0x53);

		return 1;
	}

}
