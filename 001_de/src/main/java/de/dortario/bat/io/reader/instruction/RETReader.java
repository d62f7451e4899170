/*
 * Decodes a ret instruction by reading the local variable index it returns through and building a
 * RET for the given code. It returns the byte count consumed, and instance() supplies one lazily
 * created reader.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.RET;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * InstructionReader for "ret" instructions
 */
public class RETReader implements InstructionReader {

	private static InstructionReader instance;

	@Override
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, HashMap jumpTargetMap, ConstantPoolResolver constantPoolResolver)
			throws IOException {

		int localVariableIndex;
		int byteCount;

		// With a wide prefix the index is two bytes (3 in all); otherwise one byte (2 in all). For
		// example, ret reading index 4 from one byte returns 2.
		if (wideFlag) {
			localVariableIndex = in.readUnsignedShort();
			byteCount = 3;
		} else {
			localVariableIndex = in.readUnsignedByte();
			byteCount = 2;
		}

		new RET(code, previousInstruction, localVariableIndex);

		return byteCount;
	}

	public static InstructionReader instance() {
		if (instance == null) {
			instance = new RETReader();
		}

		return instance;
	}

}
