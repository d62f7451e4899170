package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JumpTarget;
import de.dortario.bat.instruction.TABLESWITCH;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * InstructionReader for "tableswitch" instructions
 */
public class TABLESWITCHReader implements InstructionReader {

	private static InstructionReader instance;

	@Override
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, HashMap<JumpTarget, Integer> jumpTargetMap,
			ConstantPoolResolver constantPoolResolver) throws IOException {

		// read TABLESWITCH padding
		int paddedBytes = 3 - (offset % 4);
		// The operands after the opcode at offset must start on a multiple of 4. For example,
		// offset 5 gives 2 padding bytes, so the operands start at 8.
		for (int i = 0; i < paddedBytes; i++) {
			// read padding until address is a multiple of 4
			in.readByte();
		}

		int defaultIndex = in.readInt();
		JumpTarget defaultJumpTarget = new JumpTarget();
		// Jump offsets are relative to the opcode's own offset, not to the current read position.
		jumpTargetMap.put(defaultJumpTarget, new Integer(offset + defaultIndex));

		int low = in.readInt();

		int high = in.readInt();

		// The count is computed as a long so that extreme bounds cannot overflow an int. For
		// example, low=MIN_VALUE and high=MAX_VALUE give 2^32 entries.
		long entryCount = (long) high - (long) low + 1L;
		if (low > high || entryCount * 4L > MAX_CODE_LENGTH) {
			throw new IllegalStateException("Illegal bounds in tableswitch instruction: low=" + low + ", high=" + high);
		}
		int count = (int) entryCount;

		// high-low+1 TABLESWITCH entries + one default entry
		JumpTarget[] jumpTargets = new JumpTarget[count + 1];
		// Slot 0 holds the default target, and slot i+1 holds the target for the value low+i.
		jumpTargets[0] = defaultJumpTarget;

		for (int i = 0; i < count; i++) {
			int index = in.readInt();
			JumpTarget jumpTarget = new JumpTarget();
			jumpTargetMap.put(jumpTarget, new Integer(offset + index));
			jumpTargets[i + 1] = jumpTarget;
		}

		new TABLESWITCH(code, previousInstruction, low, jumpTargets);

		// tableswitch opcode + padded bytes + default + low + high + high-low+1
		// jumptable entries
		return 1 + paddedBytes + 4 + 4 + 4 + count * 4;
	}

	/**
	 * Maximum length of the code array of a method (JVM specification).
	 */
	private static final long MAX_CODE_LENGTH = 65535L;

	public static InstructionReader instance() {
		if (instance == null) {
			instance = new TABLESWITCHReader();
		}

		return instance;
	}

}
