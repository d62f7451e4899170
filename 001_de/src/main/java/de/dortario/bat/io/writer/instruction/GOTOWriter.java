/*
 * Encodes an unconditional goto as opcode 167 followed by a two-byte zero placeholder. It queues a
 * record in the shared list so the real offset to the target can be written once instruction
 * positions are known.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JumpInstruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;
import de.dortario.bat.io.writer.UnresolvedJumpOffset;
import de.dortario.bat.io.writer.UnresolvedJumpOffsetUndecided;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class GOTOWriter implements InstructionWriter {

	private static GOTOWriter instance;

	/**
	 * Creates the shared writer on first use; later calls return the same object.
	 */
	public static GOTOWriter instance() {
		if (instance == null)
			instance = new GOTOWriter();
		return instance;
	}

	public int write(DataOutputStream out, int index, Instruction instruction, ConstantPoolCreator constantPoolCreator,
			List<UnresolvedJumpOffset> unresolvedJumpOffsets)
	    throws IOException {

		JumpInstruction jumpInstruction = (JumpInstruction) instruction;
		// Only the first target the iterator yields is used.
		Instruction target = jumpInstruction.getTargetInstructions().next();

		out.writeByte((byte)167);                                                    // goto
		// The record names the jump, its target, the placeholder position index + 1 (one byte past
		// the opcode at index) and the opcode position index, along with the value 200.
		unresolvedJumpOffsets.add(new UnresolvedJumpOffsetUndecided(jumpInstruction, target, index + 1, index, 200));
		out.writeShort(0);                                                           // offset placeholder, resolved later

		return 3;
	}
}
