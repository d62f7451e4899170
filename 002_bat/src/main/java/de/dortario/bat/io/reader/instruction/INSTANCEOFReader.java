/*
 * Decodes a type test. The two-byte constant pool index is resolved to a ReferenceType through the
 * resolver's short-form lookup and wrapped in an INSTANCEOF linked after previousInstruction.
 * Neither the opcode nor the wide flag is inspected.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.INSTANCEOF;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;
import de.dortario.bat.type.ReferenceType;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class INSTANCEOFReader implements InstructionReader {
	
	private static InstructionReader instance;

	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, ArrayList<UninitializedJumpTarget> uninitializedJumpTargets, ConstantPoolResolver resolver) throws IOException {
		ReferenceType referenceType = resolver.getReferenceTypeFromShortForm(in.readUnsignedShort());
		
		@SuppressWarnings("unused")
		INSTANCEOF instanceof_ = new INSTANCEOF(code, previousInstruction, referenceType);
		
		// The count is one opcode byte plus the unsigned two-byte index.
		return 3;
	}
	
	/**
	 * Lazily creates one shared reader and keeps returning it on every later call.
	 */
	public static InstructionReader instance() {
		if(instance == null) {
			instance = new INSTANCEOFReader();
		}
		
		return instance;
	}

}
