/*
 * Writes the one-byte opcode that returns a reference from a method, using one shared writer
 * object that instance() creates on its first call and reuses after that.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class ARETURNWriter implements InstructionWriter {

	private static ARETURNWriter instance;

	public static ARETURNWriter instance() {
		if (instance == null) {
			instance = new ARETURNWriter();
		}
		return instance;
	}

	/**
	 * The returned value comes from the stack, so no operand is written and the length reported is
	 * 1.
	 */
	public int write(DataOutputStream out, int currentLength,
			Instruction instruction, ConstantPoolCreator constantPoolCreator,
			List unresolvedJumpOffsets) throws IOException {
		out.writeByte(0xb0);

		return 1;
	}

}
