/*
 * Decodes one of five store opcodes into an FSTORE holding the local variable index, linked after
 * previousInstruction in the given Code. It returns the number of bytes consumed. Opcode 56 reads
 * the index from the stream, while 67 to 70 carry index 0 to 3 in the opcode itself.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.FSTORE;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FSTOREReader implements InstructionReader {

	private static InstructionReader instance;

	@Override
	public int read(Code code, Instruction previousInstruction, int opcode,
			int offset, boolean wideFlag, DataInputStream in,
			ArrayList<UninitializedJumpTarget> uninitializedJumpTargets,
			ConstantPoolResolver resolver) throws IOException {
		int localVariableIndex;
		// The default of 1 covers the short forms, which have no operand bytes and consume only
		// the opcode byte.
		int numberOfReadedBytes = 1;
		switch (opcode) {
		case 56:
			// Under wide the index is an unsigned 16-bit value and the count is 3: the opcode plus
			// two bytes, with the prefix byte itself not counted.
			if (wideFlag) {
				localVariableIndex = in.readUnsignedShort();
				numberOfReadedBytes = 3;
			} else {
				localVariableIndex = in.readUnsignedByte();
				numberOfReadedBytes = 2;
			}
			break;
		case 67:
			localVariableIndex = 0;
			break;
		case 68:
			localVariableIndex = 1;
			break;
		case 69:
			localVariableIndex = 2;
			break;
		case 70:
			localVariableIndex = 3;
			break;
		default:
			throw new IllegalStateException("Cannot handle opcode " + opcode);
		}

		@SuppressWarnings("unused")
		FSTORE fstore = new FSTORE(code, previousInstruction,
				localVariableIndex);

		return numberOfReadedBytes;
	}

	public static InstructionReader instance() {
		if (instance == null) {
			instance = new FSTOREReader();
		}

		return instance;
	}

}
