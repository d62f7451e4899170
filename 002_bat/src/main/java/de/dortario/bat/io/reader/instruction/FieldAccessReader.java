/*
 * Decodes the four field-access opcodes. A two-byte constant pool index is resolved to a FieldRef
 * through the resolver, and the opcode picks which instruction object wraps it. instance() creates
 * the shared reader lazily.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.FieldRef;
import de.dortario.bat.instruction.GETFIELD;
import de.dortario.bat.instruction.GETSTATIC;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.PUTFIELD;
import de.dortario.bat.instruction.PUTSTATIC;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FieldAccessReader implements InstructionReader {

	private static InstructionReader instance;

	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, ArrayList<UninitializedJumpTarget> uninitializedJumpTargets, ConstantPoolResolver resolver) throws IOException {
		// The index is read before the opcode is checked, so an unhandled opcode still consumes
		// two bytes before the exception is thrown.
		FieldRef fieldRef = resolver.getFieldRef(in.readUnsignedShort());
		
		@SuppressWarnings("unused")
		Instruction instruction;
		
		switch(opcode) {
		case 178:
			instruction = new GETSTATIC(code, previousInstruction, fieldRef);
			break;
		case 179:
			instruction = new PUTSTATIC(code, previousInstruction, fieldRef);
			break;
		case 180:
			instruction = new GETFIELD(code, previousInstruction, fieldRef);
			break;
		case 181:
			instruction = new PUTFIELD(code, previousInstruction, fieldRef);
			break;
		default:
			throw new IllegalStateException("Cannot handle opcode " + opcode);
		}
		
		// This is always one opcode byte plus the two-byte index.
		return 3;
	}
	
	/**
	 * Every call after the first returns the same reader. The class has only this static field, so
	 * each read depends only on its arguments.
	 */
	public static InstructionReader instance() {
		if(instance == null) {
			instance = new FieldAccessReader();
		}
		
		return instance;
	}

}
