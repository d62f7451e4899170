/*
 * Decodes the forms of ASTORE into an ASTORE instruction holding a local variable index. ASTORE_0
 * to ASTORE_3 take the index from the opcode. Plain ASTORE reads it as one byte, or as two when
 * wideFlag is set. The returned value is the byte length this reader gives the instruction.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ASTORE;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ASTOREReader implements InstructionReader {

	private static InstructionReader instance;

	@Override
	public int read(Code code, Instruction previousInstruction,
			int opcode, int offset, boolean wideFlag, final DataInputStream in,
			ArrayList<UninitializedJumpTarget> uninitializedJumpTargets,
			ConstantPoolResolver resolver) throws IOException  {

		int index;
		// Remains 1 for the four short forms, which carry no operands.
		int length = 1; // Length of the instruction in bytes
		switch (opcode) {
		case Constants.ASTORE_0:
			index = 0;
			break;
		case Constants.ASTORE_1:
			index = 1;
			break;
		case Constants.ASTORE_2:
			index = 2;
			break;
		case Constants.ASTORE_3:
			index = 3;
			break;
		case Constants.ASTORE:
			// Example: with wideFlag, bytes 0x01 0x00 give index 256 and length 3; without it,
			// byte 0x05 gives index 5 and length 2.
			if (wideFlag) {
				index = in.readUnsignedShort();
				length = 3; // Length of the instruction in bytes
			} else {
				index = in.readUnsignedByte();
				length = 2; // Length of the instruction in bytes
			}
			break;
		// Any other opcode ends the read with IllegalStateException before an instruction exists.
		default:
			throw new IllegalStateException("Cannot handle opcode " + opcode);
		}

		new ASTORE(code, previousInstruction, index);

		return length;

	}

	/**
	 * Creates the single reader lazily and then returns it unchanged.
	 */
	public static InstructionReader instance() {
		if (instance == null) {
			instance = new ASTOREReader();
		}
		return instance;
	}

}
