/*
 * Decodes store instructions into an ISTORE holding the target local variable index. Opcode 0x36
 * reads the index as an operand, while 0x3B to 0x3E fix it at 0 to 3 with no operand bytes.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ISTORE;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ISTOREReader implements InstructionReader {

	private static InstructionReader instance;

	@Override
	public int read(Code code, Instruction previousInstruction, int opcode,
			int offset, boolean wideFlag, DataInputStream in,
			ArrayList<UninitializedJumpTarget> uninitializedJumpTargets,
			ConstantPoolResolver resolver) throws IOException {
		int localVariableIndex;
		// Starts at 1 for the short forms, which consume only the opcode byte.
		int numberOfReadedBytes = 1;
		switch (opcode) {
		case 0x36:
			// With wide, the index is unsigned 16-bit and the count is 3, not counting the prefix
			// byte. Otherwise the index is an unsigned byte, for example 0xC8 is index 200, and
			// the count is 2.
			if (wideFlag) {
				localVariableIndex = in.readUnsignedShort();
				numberOfReadedBytes = 3;
			} else {
				localVariableIndex = in.readUnsignedByte();
				numberOfReadedBytes = 2;
			}
			break;
		case 0x3B:
			localVariableIndex = 0;
			break;
		case 0x3C:
			localVariableIndex = 1;
			break;
		case 0x3D:
			localVariableIndex = 2;
			break;
		case 0x3E:
			localVariableIndex = 3;
			break;
		default:
			throw new IllegalStateException("Cannot handle opcode " + opcode);
		}

		@SuppressWarnings("unused")
		ISTORE istore = new ISTORE(code, previousInstruction, localVariableIndex);

		return numberOfReadedBytes;
	}

	public static InstructionReader instance() {
		if (instance == null) {
			instance = new ISTOREReader();
		}

		return instance;
	}

}
