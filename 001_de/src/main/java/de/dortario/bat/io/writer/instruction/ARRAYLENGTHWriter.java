/*
 * Writes the one-byte opcode that pushes the length of an array, using one shared writer object
 * that instance() creates on its first call and returns on every later call.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class ARRAYLENGTHWriter implements InstructionWriter {

	private static ARRAYLENGTHWriter instance;

	public static ARRAYLENGTHWriter instance() {
		if (instance == null) {
			instance = new ARRAYLENGTHWriter();
		}
		return instance;
	}

	/**
	 * The array reference comes from the stack, so only the opcode is written and the method
	 * returns 1.
	 */
	public int write(DataOutputStream out, int currentLength,
			Instruction instruction, ConstantPoolCreator constantPoolCreator,
			List unresolvedJumpOffsets) throws IOException {
		out.writeByte(0xbe);

		return 1;
	}

}
