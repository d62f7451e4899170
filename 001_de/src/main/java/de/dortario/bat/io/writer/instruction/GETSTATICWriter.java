/*
 * Encodes a getstatic instruction in three bytes: opcode 178, then the two-byte constant pool
 * index of the field reference taken from the instruction.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.GETSTATIC;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class GETSTATICWriter implements InstructionWriter {

	private static GETSTATICWriter instance;

	/**
	 * Creates the writer on the first call and returns that same object afterwards; the writer
	 * keeps no per-call state, so one object can serve every instruction.
	 */
	public static GETSTATICWriter instance() {
		if (instance == null)
			instance = new GETSTATICWriter();
		return instance;
	}

	public int write(DataOutputStream out, int index, Instruction instruction, ConstantPoolCreator constantPoolCreator,
			List unresolvedJumpOffsets)
	    throws IOException {

		GETSTATIC getstatic = (GETSTATIC) instruction;
		// Registering the field reference with the pool creator yields the index that goes into
		// the two-byte operand.
		int constantPoolIndex = constantPoolCreator.addFieldref(getstatic.getFieldRef());

		out.writeByte((byte)178);           // getstatic
		out.writeShort(constantPoolIndex);  // field reference index

		return 3;
	}
}
