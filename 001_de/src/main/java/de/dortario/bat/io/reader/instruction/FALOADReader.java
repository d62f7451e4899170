/*
 * Handles the float array load opcode by building an FALOAD from code and previousInstruction. The
 * instruction takes its operands from the stack, so no bytes follow.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.FALOAD;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.HashMap;

public class FALOADReader implements InstructionReader {

	private static InstructionReader instance;
	
	/**
	 * Returns 1 because the opcode carries no operand bytes.
	 */
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, HashMap jumpTargetMap, ConstantPoolResolver resolver) {
		new FALOAD(code, previousInstruction);
		return 1;
	}
	
	public static InstructionReader instance() {
		if(instance == null) {
			instance = new FALOADReader();
		}
		return instance;
	}

}
