/*
 * Writes the one-byte opcode that loads a byte or boolean element from an array, using one shared
 * writer object that instance() creates on its first call and reuses after that.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class BALOADWriter implements InstructionWriter {

	private static BALOADWriter instance;

	public static BALOADWriter instance() {
		if (instance == null) {
			instance = new BALOADWriter();
		}
		return instance;
	}

	/**
	 * Array and index both come from the stack, so no operand is written and the method returns 1.
	 */
	public int write(DataOutputStream out, int currentLength,
			Instruction instruction, ConstantPoolCreator constantPoolCreator,
			List unresolvedJumpOffsets) throws IOException {
		out.writeByte(0x33);

		return 1;
	}

}
