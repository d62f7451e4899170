/*
 * Decodes one long-store instruction from the method's bytecode stream into an LSTORE attached to
 * the given code, and returns how many bytes it consumed so the caller can advance. One shared
 * reader comes from instance(), which creates it on first use.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LSTORE;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * InstructionReader for "lstore_X" and "lstore" instructions.
 */
public class LSTOREReader implements InstructionReader {

	private static InstructionReader instance;

	@Override
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, HashMap jumpTargetMap, ConstantPoolResolver constantPoolResolver)
			throws IOException {

		int localVariableIndex;

		int byteCount = 1;

		// Opcodes 0x3F to 0x42 carry local slots 0 to 3 in the opcode itself, so no operand is
		// read; only 0x37 reads an index from the stream.
		switch (opcode) {
		case 0x3F:
			localVariableIndex = 0;
			break;
		case 0x40:
			localVariableIndex = 1;
			break;
		case 0x41:
			localVariableIndex = 2;
			break;
		case 0x42:
			localVariableIndex = 3;
			break;
		case 0x37:
			// After a wide prefix the index takes two bytes, giving 3 bytes in all; otherwise one
			// byte, giving 2. For example, index 7 read from one byte returns 2.
			if (wideFlag) {
				localVariableIndex = in.readUnsignedShort();
				byteCount += 2;
			} else {
				localVariableIndex = in.readUnsignedByte();
				byteCount += 1;
			}
			break;
		default:
			throw new IllegalStateException("Cannot handle opcode " + opcode);
		}

		// The created instruction is not kept here; only the byte count goes back to the caller.
		new LSTORE(code, previousInstruction, localVariableIndex);

		return byteCount;
	}

	public static InstructionReader instance() {
		if (instance == null) {
			instance = new LSTOREReader();
		}

		return instance;
	}

}
