/*
 * Writes the one-byte opcode that adds two doubles, using one shared writer object that instance()
 * creates on its first call and reuses after that.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class DADDWriter implements InstructionWriter {

	private static DADDWriter instance;

	public static DADDWriter instance() {
		if (instance == null) {
			instance = new DADDWriter();
		}
		return instance;
	}

	/**
	 * Both operands come from the stack, so only the opcode is written and the length returned is
	 * 1.
	 */
	public int write(DataOutputStream out, int currentLength,
			Instruction instruction, ConstantPoolCreator constantPoolCreator,
			List unresolvedJumpOffsets) throws IOException {
		out.writeByte(0x63);

		return 1;
	}

}
