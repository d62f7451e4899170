/*
 * Decodes a subroutine jump with a 16-bit or 32-bit signed offset into a JSR pointing at a
 * placeholder JumpTarget. It records that placeholder with its absolute byte position in
 * uninitializedJumpTargets.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JSR;
import de.dortario.bat.instruction.JumpTarget;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class JSRReader implements InstructionReader {

	private static InstructionReader instance;

	@Override
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, ArrayList<UninitializedJumpTarget> uninitializedJumpTargets,
			ConstantPoolResolver resolver) throws IOException {
		int branchByteOffset;
		int numberOfReadedBytes;
		switch (opcode) {
		case 168:
			branchByteOffset = in.readShort();
			numberOfReadedBytes = 3;
			break;
		case 201:
			// The 32-bit form uses a full int offset and occupies 5 bytes.
			branchByteOffset = in.readInt();
			numberOfReadedBytes = 5;
			break;
		default:
			throw new IllegalStateException("Cannot handle opcode " + opcode);
		}
		JumpTarget jumpTarget = new JumpTarget();
		// The target is relative to this opcode: at offset 100, a branch of 24 records position
		// 124.
		uninitializedJumpTargets.add(new UninitializedJumpTarget(jumpTarget, offset + branchByteOffset));

		@SuppressWarnings("unused")
		JSR jsr = new JSR(code, previousInstruction, jumpTarget);

		return numberOfReadedBytes;
	}

	/**
	 * There is one shared reader, created on first use.
	 */
	public static InstructionReader instance() {
		if (instance == null) {
			instance = new JSRReader();
		}

		return instance;
	}

}
