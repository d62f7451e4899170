/*
 * Encodes a void return as the single opcode byte 0xB1 and reports one byte written. The
 * instruction's contents are not read, and one stateless writer is shared through instance().
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class RETURNWriter implements InstructionWriter {

	private static RETURNWriter instance;

	public static RETURNWriter instance() {
		if (null == instance)
			instance = new RETURNWriter();
		return instance;
	}

	@Override
	public int write(DataOutputStream out, int index, Instruction instruction,
			ConstantPoolCreator constantPoolCreator,
			@SuppressWarnings("rawtypes") List unresolvedJumpOffsets)
			throws IOException {
		out.writeByte(0xB1);
		return 1;
	}

}
