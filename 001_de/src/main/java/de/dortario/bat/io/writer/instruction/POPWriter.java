/*
 * Encodes a pop instruction as the single JVM opcode byte 0x57. The position, constant pool and
 * jump list are ignored, and instance() lazily creates one shared writer that keeps no state.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class POPWriter implements InstructionWriter {

	private static POPWriter instance;

	public static POPWriter instance() {
		if (null == instance)
			instance = new POPWriter();
		return instance;
	}

	@Override
	public int write(DataOutputStream out, int index, Instruction instruction,
			ConstantPoolCreator constantPoolCreator,
			@SuppressWarnings("rawtypes") List unresolvedJumpOffsets)
			throws IOException {
		out.writeByte(0x57);
		// The return value is the number of bytes written, here just the opcode.
		return 1;
	}

}
