/*
 * Decodes an interface method call. The two-byte index is resolved to a MethodRef and stored in an
 * INVOKEINTERFACE, while the remaining operand bytes are only skipped.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.MethodRef;
import de.dortario.bat.instruction.INVOKEINTERFACE;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class INVOKEINTERFACEReader implements InstructionReader {

	private static InstructionReader instance;

	@Override
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, ArrayList<UninitializedJumpTarget> uninitializedJumpTargets, ConstantPoolResolver resolver) throws
	IOException {
		MethodRef methodRef = resolver.getMethodRef(in.readUnsignedShort());
		// These two bytes are read and discarded so the stream ends up at the next opcode; nothing
		// from them reaches the instruction. The total is 5: the opcode, the two-byte index and
		// these two bytes.
		in.readUnsignedByte();
		in.readUnsignedByte();
		@SuppressWarnings("unused")
		INVOKEINTERFACE instruction = new INVOKEINTERFACE(code, previousInstruction, methodRef);
		return 5;
	}

	public static InstructionReader instance() {
		if (instance == null) {
			instance = new INVOKEINTERFACEReader();
		}

		return instance;
	}

}
