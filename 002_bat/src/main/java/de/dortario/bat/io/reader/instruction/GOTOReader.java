/*
 * Decodes an unconditional jump with either a 16-bit or a 32-bit signed offset. It records a
 * placeholder JumpTarget together with the absolute byte position that the placeholder must point
 * to.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.GOTO;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JumpTarget;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class GOTOReader implements InstructionReader {

	private static InstructionReader instance;

	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, ArrayList<UninitializedJumpTarget> uninitializedJumpTargets, ConstantPoolResolver resolver) throws IOException {
		int branchByteOffset;
		int numberOfReadedBytes;
		switch (opcode) {
		case 167:
			// The offset is read as signed, so backward jumps come out negative.
			branchByteOffset = in.readShort();
			numberOfReadedBytes = 3;
			break;
		case 200:
			branchByteOffset = in.readInt();
			numberOfReadedBytes = 5;
			break;
		default:
			throw new IllegalStateException("Cannot handle opcode " + opcode);
		}
		JumpTarget jumpTarget = new JumpTarget();
		// Offsets are relative to the jump's own opcode: at offset 20, a branch of -8 targets byte
		// 12. Nothing here binds the placeholder; the list only collects it with its position.
		uninitializedJumpTargets.add(new UninitializedJumpTarget(jumpTarget, offset + branchByteOffset));
		
		@SuppressWarnings("unused")
		GOTO go_to = new GOTO(code, previousInstruction, jumpTarget);
		
		return numberOfReadedBytes;
	}
	
	public static InstructionReader instance() {
		if(instance == null) {
			instance = new GOTOReader();
		}
		
		return instance;
	}

}
