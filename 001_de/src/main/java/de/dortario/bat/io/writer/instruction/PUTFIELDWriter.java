/*
 * Encodes a putfield instruction as opcode 0xB5 followed by a two-byte constant pool index for its
 * field reference, returning the three bytes written. One stateless writer is shared through
 * instance().
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.PUTFIELD;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class PUTFIELDWriter implements InstructionWriter {

	private static PUTFIELDWriter instance;

	public static PUTFIELDWriter instance() {
		if (null == instance)
			instance = new PUTFIELDWriter();
		return instance;
	}

	@Override
	public int write(DataOutputStream out, int index, Instruction instruction,
			ConstantPoolCreator constantPoolCreator,
			@SuppressWarnings("rawtypes") List unresolvedJumpOffsets)
			throws IOException {
		// The cast throws ClassCastException if any other instruction type is routed to this
		// writer.
		PUTFIELD putfield = (PUTFIELD) instruction;
		out.writeByte(0xB5);
		// addFieldref supplies the pool index of the field reference, and writeShort emits it
		// big-endian, so index 300 becomes 0x01 0x2C.
		out.writeShort(constantPoolCreator.addFieldref(putfield.getFieldRef()));
		return 3;
	}

}
