/*
 * Encodes ret with its local variable index. If the index fits in one unsigned byte, it uses the
 * two-byte short form; otherwise it writes the four-byte form, which starts with the wide prefix
 * 0xC4 and carries a two-byte index.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.RET;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class RETWriter implements InstructionWriter {

	private static RETWriter instance;

	public static RETWriter instance() {
		if (null == instance)
			instance = new RETWriter();
		return instance;
	}

	@Override
	public int write(DataOutputStream out, int index, Instruction instruction,
			ConstantPoolCreator constantPoolCreator,
			@SuppressWarnings("rawtypes") List unresolvedJumpOffsets)
			throws IOException {
		RET ret = (RET) instruction;
		int variableIndex = ret.getLocalVariableIndex();
		// Example: index 300 fails this test and is written as C4 A9 01 2C, so the method returns
		// 4.
		if (variableIndex < 256) {
			out.writeByte(0xA9);
			out.writeByte(variableIndex);
			return 2;
		}
		out.writeByte(0xC4);
		out.writeByte(0xA9);
		out.writeShort(variableIndex);
		return 4;
	}

}
