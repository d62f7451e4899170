package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;
import de.dortario.bat.io.writer.UnresolvedJumpOffset;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Writes the bytecode of one kind of instruction. InstructionListWriter picks the writer by the
 * instruction's virtual opcode.
 */
public interface InstructionWriter {

	/**
	 * Writes the instruction, which starts at byte offset index of the code, and returns the number
	 * of bytes written. A jump writes a placeholder offset and adds it to unresolvedJumpOffsets,
	 * to be filled in once every offset is known.
	 */
	int write(DataOutputStream out, int index, Instruction instruction, ConstantPoolCreator constantPoolCreator,
			List<UnresolvedJumpOffset> unresolvedJumpOffsets) throws IOException;
}
