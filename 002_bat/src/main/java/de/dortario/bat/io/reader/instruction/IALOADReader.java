/*
 * Turns its operand-less opcode into an IALOAD linked after previousInstruction, consuming only
 * the opcode byte and reading nothing from the stream.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.IALOAD;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.ArrayList;

public class IALOADReader implements InstructionReader {
	
	private static InstructionReader instance;

	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, ArrayList<UninitializedJumpTarget> uninitializedJumpTargets, ConstantPoolResolver resolver) {
		// The new instruction is not stored here; for this method, only its construction with code
		// and previousInstruction matters.
		@SuppressWarnings("unused")
		IALOAD iaload = new IALOAD(code, previousInstruction);
		
		return 1;
	}
	
	public static InstructionReader instance() {
		if(instance == null) {
			instance = new IALOADReader();
		}
		
		return instance;
	}

}
