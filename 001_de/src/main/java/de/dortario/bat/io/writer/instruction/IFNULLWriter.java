/*
 * Encodes ifnull, which branches when the reference on top of the stack is null. It writes opcode
 * 198 and a zero two-byte placeholder, then queues a short-offset record so the offset can be
 * written once the target's position is known.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JumpInstruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;
import de.dortario.bat.io.writer.UnresolvedJumpOffset;
import de.dortario.bat.io.writer.UnresolvedJumpOffsetShort;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class IFNULLWriter implements InstructionWriter {

	private static IFNULLWriter instance;

	/**
	 * Creates the shared writer on first use; it holds no per-call state.
	 */
	public static IFNULLWriter instance() {
		if (instance == null)
			instance = new IFNULLWriter();
		return instance;
	}

	public int write(DataOutputStream out, int index, Instruction instruction, ConstantPoolCreator constantPoolCreator,
			List<UnresolvedJumpOffset> unresolvedJumpOffsets)
	    throws IOException {

		JumpInstruction jumpInstruction = (JumpInstruction) instruction;
		// Only the first target from the iterator is used as the branch destination.
		Instruction target = jumpInstruction.getTargetInstructions().next();

		out.writeByte((byte)198);                                                   // ifnull
		// The record points at index + 1, just past the opcode, so the patch lands on the two
		// placeholder bytes; these must stay two bytes to match the returned length of 3.
		unresolvedJumpOffsets.add(new UnresolvedJumpOffsetShort(jumpInstruction, target, index + 1));
		out.writeShort(0);                                                          // offset placeholder, resolved later

		return 3;
	}
}
