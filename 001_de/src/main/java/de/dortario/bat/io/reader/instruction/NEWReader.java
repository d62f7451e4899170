/*
 * Decodes a new instruction by reading its constant-pool operand, resolving it to an ObjectType,
 * and building a NEW for the given code. It returns the instruction's length to the caller, and
 * instance() hands out one lazily created reader.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.NEW;
import de.dortario.bat.io.reader.ConstantPoolResolver;
import de.dortario.bat.type.ObjectType;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * InstructionReader for "new" instructions
 */
public class NEWReader implements InstructionReader {

	private static InstructionReader instance;

	@Override
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, HashMap jumpTargetMap, ConstantPoolResolver constantPoolResolver)
			throws IOException {

		// The two-byte unsigned index names the constant-pool entry; the resolver turns it into
		// the class type to instantiate.
		int constantPoolIndex = in.readUnsignedShort();

		ObjectType objectType = constantPoolResolver.getObjectTypeFromShortForm(constantPoolIndex);

		new NEW(code, previousInstruction, objectType);

		// One opcode byte plus the two index bytes.
		return 3;
	}

	public static InstructionReader instance() {
		if (instance == null) {
			instance = new NEWReader();
		}

		return instance;
	}

}
