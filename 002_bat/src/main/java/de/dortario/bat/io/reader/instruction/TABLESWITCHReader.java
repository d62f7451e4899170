/*
 * Decodes a tableswitch instruction. It skips the alignment padding, then reads the default
 * offset, the low and high bounds, and one offset per case. It builds a TABLESWITCH whose
 * JumpTarget objects are entered, with their absolute offsets, in the caller's
 * uninitializedJumpTargets list.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JumpTarget;
import de.dortario.bat.instruction.TABLESWITCH;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class TABLESWITCHReader implements InstructionReader {

	private static InstructionReader instance;

	public int read(final Code code, final Instruction previousInstruction, final int opcode, final int offset, final boolean wideFlag,
			final DataInputStream in, final ArrayList<UninitializedJumpTarget> uninitializedJumpTargets, final ConstantPoolResolver resolver)
			throws IOException {

		// Padding aligns the default offset to a multiple of four after the opcode byte at offset;
		// for offset 5 this is 3 - 1 = 2 bytes, so the default starts at 8.
		int paddingBytes = 3 - offset % 4;
		for (int i = 0; i < paddingBytes; i++)
			in.readByte();

		int defaultIndex = in.readInt();
		final JumpTarget defaultJumpTarget = new JumpTarget();
		uninitializedJumpTargets.add(new UninitializedJumpTarget(defaultJumpTarget, offset + defaultIndex));

		int low = in.readInt();
		int high = in.readInt();

		if (high < low)
			throw new IOException("Invalid tableswitch bounds: low " + low + ", high " + high);

		// Computed as long so that a range spanning most int values does not overflow; element 0
		// of the target array is the default, followed by one target per case from low to high.
		final long count = (long) high - (long) low + 1L;

		ArrayList<JumpTarget> targets = new ArrayList<JumpTarget>();
		targets.add(defaultJumpTarget);

		for (long i = 0; i < count; i++) {
			int index = in.readInt();
			final JumpTarget jumpTarget = new JumpTarget();
			uninitializedJumpTargets.add(new UninitializedJumpTarget(jumpTarget, offset + index));
			targets.add(jumpTarget);
		}

		JumpTarget[] jumpTargets = targets.toArray(new JumpTarget[targets.size()]);

		new TABLESWITCH(code, previousInstruction, low, jumpTargets);

		// Bytes consumed, opcode included: for offset 5, low 0 and high 2 this is 1 + 2 + 12 + 3 *
		// 4 = 27.
		return (int) (1 + paddingBytes + 4 + 4 + 4 + count * 4);
	}

	public static InstructionReader instance() {
		if (instance == null)
			instance = new TABLESWITCHReader();
		return instance;
	}

}
