/*
 * Writes the one-byte opcode that divides one double by another, using one shared writer object
 * that instance() creates on its first call and reuses after that.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class DDIVWriter implements InstructionWriter {

	private static DDIVWriter instance;

	public static DDIVWriter instance() {
		if (instance == null) {
			instance = new DDIVWriter();
		}
		return instance;
	}

	/**
	 * Dividend and divisor come from the stack, so only the opcode is written and the method
	 * returns 1.
	 */
	public int write(DataOutputStream out, int currentLength,
			Instruction instruction, ConstantPoolCreator constantPoolCreator,
			List unresolvedJumpOffsets) throws IOException {
		out.writeByte(0x6f);

		return 1;
	}

}
