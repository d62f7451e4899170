/*
 * Encodes swap, which exchanges the two top stack values, as the single opcode byte 0x5F and
 * returns 1. One stateless writer is shared through instance().
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class SWAPWriter implements InstructionWriter {

	private static SWAPWriter instance;

	public static SWAPWriter instance() {
		if (null == instance)
			instance = new SWAPWriter();
		return instance;
	}

	@Override
	public int write(DataOutputStream out, int index, Instruction instruction,
			ConstantPoolCreator constantPoolCreator,
			@SuppressWarnings("rawtypes") List unresolvedJumpOffsets)
			throws IOException {
		out.writeByte(0x5F);
		return 1;
	}

}
