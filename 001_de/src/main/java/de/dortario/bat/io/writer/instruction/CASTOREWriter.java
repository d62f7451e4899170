/*
 * Writes the one-byte opcode that stores a char into an array, using one shared writer object that
 * instance() creates on its first call and returns on every later call.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class CASTOREWriter implements InstructionWriter {

	private static CASTOREWriter instance;

	public static CASTOREWriter instance() {
		if (instance == null) {
			instance = new CASTOREWriter();
		}
		return instance;
	}

	/**
	 * Array, index and value come from the stack, so no operand follows the opcode and the method
	 * returns 1.
	 */
	public int write(DataOutputStream out, int currentLength,
			Instruction instruction, ConstantPoolCreator constantPoolCreator,
			List unresolvedJumpOffsets) throws IOException {
		out.writeByte(0x55);

		return 1;
	}

}
