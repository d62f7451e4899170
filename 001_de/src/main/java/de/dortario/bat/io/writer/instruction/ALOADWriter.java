/*
 * Encodes a load of a reference from a local variable, picking the shortest form the variable
 * index allows and returning the number of bytes written, which is 1, 2 or 4.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.ALOAD;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class ALOADWriter implements InstructionWriter {

	private static ALOADWriter instance;

	public static ALOADWriter instance() {
		if (instance == null) {
			instance = new ALOADWriter();
		}
		return instance;
	}

	public int write(DataOutputStream out, int currentLength,
			Instruction instruction, ConstantPoolCreator constantPoolCreator,
			List unresolvedJumpOffsets) throws IOException {

		ALOAD aload = (ALOAD) instruction;
		int index = aload.getVariableIndex();

		// short version possible?
		if (index == 0) {
			// Indices 0 to 3 have their own opcodes, 0x2a to 0x2d, which carry the index inside
			// the opcode, so no operand byte is needed.
			out.writeByte(0x2a);

			return 1;
		} else if (index == 1) {
			out.writeByte(0x2b);

			return 1;
		} else if (index == 2) {
			out.writeByte(0x2c);

			return 1;
		} else if (index == 3) {
			out.writeByte(0x2d);

			return 1;
		}

		// normal version?
		else if (index <= 255) {
			// From 4 up to 255 the general opcode is followed by one index byte, for example 10
			// gives 19 0a.
			out.writeByte(0x19);
			out.writeByte(index);

			return 2;
		}

		// normal version not enough?
		else {
			// wide version needed
			out.writeByte(0xc4);
			// Above 255 the wide prefix is followed by the same opcode and a two-byte big-endian
			// index, so 300 gives c4 19 01 2c.
			out.writeByte(0x19);
			out.writeShort(index);

			return 4;
		}
	}

}
