/*
 * Writes a tableswitch instruction: the opcode, alignment padding, a default offset, the low and
 * high bounds, then one offset per further target. Each offset is written as a zero placeholder.
 * For each placeholder, an UnresolvedJumpOffsetWide holding the switch, its target and the
 * placeholder's byte position is appended to unresolvedJumpOffsets. index must be the opcode's
 * byte position within the method code, because the padding and every recorded position are
 * derived from it.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.TABLESWITCH;
import de.dortario.bat.io.writer.ConstantPoolCreator;
import de.dortario.bat.io.writer.UnresolvedJumpOffset;
import de.dortario.bat.io.writer.UnresolvedJumpOffsetWide;
import de.dortario.bat.util.BATIterator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class TABLESWITCHWriter implements InstructionWriter {

	private static TABLESWITCHWriter instance;

	public static TABLESWITCHWriter instance() {
		if (null == instance)
			instance = new TABLESWITCHWriter();
		return instance;
	}

	@Override
	public int write(DataOutputStream out, int index, Instruction instruction,
			ConstantPoolCreator constantPoolCreator,
			List<UnresolvedJumpOffset> unresolvedJumpOffsets)
			throws IOException {
		TABLESWITCH tableswitch = (TABLESWITCH) instruction;
		// The padding makes the default offset start on a multiple of four. At index 5, 5 % 4 = 1
		// gives 2 padding bytes, and the default word begins at 8.
		int paddingBytes = 3 - (index % 4);
		// tableswitch opcode
		out.writeByte(0xAA);
		// write padding bytes
		for (int i = 0; i < paddingBytes; i++)
			out.writeByte(0);
		// get the target instructions iterator
		BATIterator<Instruction> targets = tableswitch.getTargetInstructions();
		// default
		Instruction defaultTarget = targets.next();
		// currentIndex tracks the byte position of the next four-byte word, starting at the
		// default offset. The iterator's first element is taken as the default target, so the
		// order of getTargetInstructions matters.
		int currentIndex = index + 1 + paddingBytes;
		unresolvedJumpOffsets.add(new UnresolvedJumpOffsetWide(tableswitch,
				defaultTarget, currentIndex));
		out.writeInt(0); // default offset
		// low
		int low = tableswitch.getLow();
		// high
		int length = tableswitch.getJumpTargetsLength();
		// For example, low 10 with a jump targets length of 5 gives high 13.
		int high = low + length - 2;
		// write low in 4 bytes
		out.writeInt(low);
		// write high in 4 bytes
		out.writeInt(high);
		// This skips the default, low and high words, three four-byte words in all.
		currentIndex += 12;
		while (targets.hasNext()) {
			Instruction currentTarget = targets.next();
			unresolvedJumpOffsets.add(new UnresolvedJumpOffsetWide(tableswitch,
					currentTarget, currentIndex));
			out.writeInt(0); // jump offset
			currentIndex += 4;
		}
		// Example: padding 2 and totalSize 5 give 1 + 2 + 4 + 4 + 20 = 31 bytes.
		return 1+paddingBytes+4+4+(targets.totalSize()*4);
	}

}
