/*
 * Decodes every form of ALOAD into one ALOAD instruction that carries a local variable index.
 * ALOAD_0 to ALOAD_3 encode the index in the opcode itself. Plain ALOAD reads the index from the
 * stream: one byte normally, two when wideFlag is set. The returned value is the byte length this
 * reader assigns to the instruction.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ALOAD;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ALOADReader implements InstructionReader {

	private static InstructionReader instance;

	@Override
	public int read(Code code, Instruction previousInstruction, int opcode,
			int offset, boolean wideFlag, final DataInputStream in,
			ArrayList<UninitializedJumpTarget> uninitializedJumpTargets,
			ConstantPoolResolver resolver) throws IOException {

		int index;
		// Stays 1 for the short forms, which have no operand bytes.
		int length = 1; // Length of the instruction in bytes
		switch (opcode) {
		case Constants.ALOAD_0:
			index = 0;
			break;
		case Constants.ALOAD_1:
			index = 1;
			break;
		case Constants.ALOAD_2:
			index = 2;
			break;
		case Constants.ALOAD_3:
			index = 3;
			break;
		case Constants.ALOAD:
			// Example: with wideFlag and operand bytes 0x01 0x2C, the index is 300 and the length
			// 3; without it, a byte 0x2C gives index 44 and length 2.
			if (wideFlag) {
				index = in.readUnsignedShort();
				length = 3; // Length of the instruction in bytes
			} else {
				index = in.readUnsignedByte();
				length = 2; // Length of the instruction in bytes
			}
			break;
		// Reached when an opcode other than the ALOAD forms is routed here; no instruction is
		// created.
		default:
			throw new IllegalStateException("Cannot handle opcode " + opcode);
		}

		new ALOAD(code, previousInstruction, index);

		return length;

	}

	/**
	 * Lazily creates the single reader and returns it on every call.
	 */
	public static InstructionReader instance() {
		if (instance == null) {
			instance = new ALOADReader();
		}
		return instance;
	}

}
