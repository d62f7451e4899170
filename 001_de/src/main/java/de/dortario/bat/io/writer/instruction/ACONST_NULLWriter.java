/*
 * Writes the one-byte opcode that pushes a null reference, using one shared writer object that
 * instance() creates on its first call and returns on every later call.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class ACONST_NULLWriter implements InstructionWriter {

	private static ACONST_NULLWriter instance;

	public static ACONST_NULLWriter instance() {
		if (instance == null) {
			instance = new ACONST_NULLWriter();
		}
		return instance;
	}

	/**
	 * The null value is implied by the opcode, so no operand follows and the method returns a
	 * length of 1.
	 */
	public int write(DataOutputStream out, int currentLength,
			Instruction instruction, ConstantPoolCreator constantPoolCreator,
			List unresolvedJumpOffsets) throws IOException {
		out.writeByte(0x01);

		return 1;
	}

}
