/*
 * Encodes a store of a reference into a local variable, picking the shortest form the variable
 * index allows and returning the number of bytes written, which is 1, 2 or 4.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.ASTORE;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class ASTOREWriter implements InstructionWriter {

	private static ASTOREWriter instance;

	public static ASTOREWriter instance() {
		if (instance == null) {
			instance = new ASTOREWriter();
		}
		return instance;
	}

	public int write(DataOutputStream out, int currentLength,
			Instruction instruction, ConstantPoolCreator constantPoolCreator,
			List unresolvedJumpOffsets) throws IOException {

		ASTORE astore = (ASTORE) instruction;
		int index = astore.getVariableIndex();

		// is the short version possible
		if (index == 0) {
			// Indices 0 to 3 map to their own opcodes, 0x4b to 0x4e, which carry the index in the
			// opcode itself and need no operand byte.
			out.writeByte(0x4b);

			return 1;
		} else if (index == 1) {
			out.writeByte(0x4c);

			return 1;
		} else if (index == 2) {
			out.writeByte(0x4d);

			return 1;
		} else if (index == 3) {
			out.writeByte(0x4e);

			return 1;
		}

		// is the normal version enough?
		if (index <= 255) {
			// normal version
			out.writeByte(0x3a);
			// For 4 up to 255 one index byte follows the general opcode, so 7 gives 3a 07.
			out.writeByte(index);

			return 2;
		} else {
			// requires wide version
			out.writeByte(0xc4);
			// Above 255 the wide prefix comes first, then the same opcode and a two-byte
			// big-endian index, so 300 gives c4 3a 01 2c.
			out.writeByte(0x3a);
			out.writeShort(index);

			return 4;
		}
	}

}
