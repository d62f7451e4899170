/*
 * Common contract for decoding one bytecode instruction after its opcode byte has already been
 * taken from the stream.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public interface InstructionReader {

	/**
	 * Returns the instruction's size in bytes, counting the opcode, so that offset plus this value
	 * reaches the next opcode.
	 */
	public abstract int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, ArrayList<UninitializedJumpTarget> uninitializedJumpTargets, ConstantPoolResolver resolver) throws IOException;

}
