/*
 * Pushes a double constant, using one-byte opcodes for positive zero and for one, and otherwise a
 * three-byte load of a constant pool entry.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.DCONST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class DCONSTWriter implements InstructionWriter {

	private static DCONSTWriter instance;

	public static DCONSTWriter instance() {
		if (instance == null) {
			instance = new DCONSTWriter();
		}
		return instance;
	}

	public int write(DataOutputStream out, int currentLength,
			Instruction instruction, ConstantPoolCreator constantPoolCreator,
			List unresolvedJumpOffsets) throws IOException {

		DCONST dconst = (DCONST) instruction;
		double value = dconst.getValue();

		// Comparing the raw bits rather than testing value == 0.0 lets only positive zero take the
		// short form, because -0.0 has different bits and falls through to the pool load.
		if (Double.doubleToLongBits(value) == 0L) {
			// short version
			out.writeByte(0x0e);

			return 1;
		} else if (value == 1.0) {
			// short version 1
			out.writeByte(0x0f);

			return 1;
		} else {
			// normal version
			int valueIndex = constantPoolCreator.addDouble(value);
			// The pool index goes out as two big-endian bytes after the opcode, three bytes in
			// all.
			out.writeByte(0x14);
			out.writeShort(valueIndex);

			return 3;
		}
	}

}
