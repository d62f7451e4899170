/*
 * Handles the float array store opcode by building an FASTORE from code and previousInstruction. A
 * single lazily created reader is reused.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.FASTORE;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.HashMap;

public class FASTOREReader implements InstructionReader {

	private static InstructionReader instance;
	
	/**
	 * The length is one byte; there are no operands to read from the stream.
	 */
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, HashMap jumpTargetMap, ConstantPoolResolver resolver) {
		new FASTORE(code, previousInstruction);
		return 1;
	}
	
	public static InstructionReader instance() {
		if(instance == null) {
			instance = new FASTOREReader();
		}
		return instance;
	}

}
