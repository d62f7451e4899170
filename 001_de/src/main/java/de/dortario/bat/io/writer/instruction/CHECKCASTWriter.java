/*
 * Writes a checked cast as the opcode followed by a two-byte constant pool index naming the target
 * type, three bytes in all.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.CHECKCAST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class CHECKCASTWriter implements InstructionWriter {

	private static CHECKCASTWriter instance;

	public static CHECKCASTWriter instance() {
		if (instance == null) {
			instance = new CHECKCASTWriter();
		}
		return instance;
	}

	public int write(DataOutputStream out, int currentLength,
			Instruction instruction, ConstantPoolCreator constantPoolCreator,
			List unresolvedJumpOffsets) throws IOException {

		CHECKCAST checkcast = (CHECKCAST) instruction;

		out.writeByte(0xc0);
		// addClassAsName supplies the pool index for the cast type, and writeShort stores it
		// big-endian, so index 5 becomes 00 05.
		out.writeShort(constantPoolCreator.addClassAsName(checkcast.getType()));

		return 3;
	}

}
