/*
 * Decodes a method call by resolving the unsigned two-byte constant pool index to a MethodRef and
 * creating an INVOKEVIRTUAL after previousInstruction.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.MethodRef;
import de.dortario.bat.instruction.INVOKEVIRTUAL;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class INVOKEVIRTUALReader implements InstructionReader {

	private static InstructionReader instance;

	@Override
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, ArrayList<UninitializedJumpTarget> uninitializedJumpTargets, ConstantPoolResolver resolver) throws
	IOException {
		// The index must be read here so that the returned count of 3 matches what was consumed.
		// The next read then starts at the following opcode.
		MethodRef methodRef = resolver.getMethodRef(in.readUnsignedShort());

		@SuppressWarnings("unused")
		INVOKEVIRTUAL instruction = new INVOKEVIRTUAL(code, previousInstruction, methodRef);

		return 3;
	}

	public static InstructionReader instance() {
		if (instance == null) {
			instance = new INVOKEVIRTUALReader();
		}

		return instance;
	}

}
