/*
 * Encodes sastore, storing a short into an array, as the single opcode byte 0x56 and returns 1.
 * One stateless writer is shared through instance().
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class SASTOREWriter implements InstructionWriter {

	private static SASTOREWriter instance;

	public static SASTOREWriter instance() {
		if (null == instance)
			instance = new SASTOREWriter();
		return instance;
	}

	@Override
	public int write(DataOutputStream out, int index, Instruction instruction,
			ConstantPoolCreator constantPoolCreator,
			@SuppressWarnings("rawtypes") List unresolvedJumpOffsets)
			throws IOException {
		out.writeByte(0x56);
		return 1;
	}

}
