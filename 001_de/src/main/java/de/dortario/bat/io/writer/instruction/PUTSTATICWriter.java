/*
 * Encodes a putstatic instruction as opcode 0xB3 plus a two-byte constant pool index for its field
 * reference, three bytes in all. One stateless writer is shared through instance().
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.PUTSTATIC;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class PUTSTATICWriter implements InstructionWriter {

	private static PUTSTATICWriter instance;

	public static PUTSTATICWriter instance() {
		if (null == instance)
			instance = new PUTSTATICWriter();
		return instance;
	}

	@Override
	public int write(DataOutputStream out, int index, Instruction instruction,
			ConstantPoolCreator constantPoolCreator,
			@SuppressWarnings("rawtypes") List unresolvedJumpOffsets)
			throws IOException {
		PUTSTATIC putstatic = (PUTSTATIC) instruction;
		out.writeByte(0xB3);
		// The field reference is added to the pool, or looked up there, through
		// ConstantPoolCreator, and its index fills the two operand bytes.
		out.writeShort(constantPoolCreator.addFieldref(putstatic.getFieldRef()));
		return 3;
	}

}
