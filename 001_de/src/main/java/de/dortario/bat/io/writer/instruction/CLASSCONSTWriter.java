/*
 * Pushes a class constant by adding the class to the constant pool and then writing either the
 * short or the wide load opcode, depending on the index that comes back, so it returns 2 or 3.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.ClassCONST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;
import de.dortario.bat.type.ReferenceType;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class CLASSCONSTWriter implements InstructionWriter {

	private static CLASSCONSTWriter instance;

	public static CLASSCONSTWriter instance() {
		if (instance == null) {
			instance = new CLASSCONSTWriter();
		}
		return instance;
	}

	public int write(DataOutputStream out, int currentLength,
			Instruction instruction, ConstantPoolCreator constantPoolCreator,
			List unresolvedJumpOffsets) throws IOException {

		ClassCONST aconst = (ClassCONST) instruction;
		ReferenceType value = aconst.getValue();
		// The form can only be chosen once the pool has assigned an index; for example 300 does
		// not fit in one byte, so it takes 0x13 followed by 01 2c.
		int valueIndex = constantPoolCreator.addClassAsName(value);

		// is normal version enough?
		if (valueIndex < 256) {
			// normal version
			out.writeByte(0x12);
			// use byte for index
			out.writeByte(valueIndex);

			return 2;
		} else {
			// wide version
			out.writeByte(0x13);
			// use two byte for index
			out.writeShort(valueIndex);

			return 3;
		}
	}

}
