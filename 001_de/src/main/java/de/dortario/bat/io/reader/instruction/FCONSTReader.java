/*
 * Reads a float-constant opcode, picks the pushed value 0, 1 or 2 from the opcode alone, and
 * builds an FCONST with it.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.FCONST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.HashMap;

public class FCONSTReader implements InstructionReader {

	private static InstructionReader instance;
	
	/**
	 * The shared reader is made on the first call and reused after that.
	 */
	public static InstructionReader instance() {
		if(instance == null) {
			instance = new FCONSTReader();
		}
		return instance;
	}

	/**
	 * No operand follows these opcodes, so the result is 1. Any other opcode throws before an
	 * instruction is built.
	 */
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, HashMap jumpTargetMap, ConstantPoolResolver resolver) {
		float number;
		switch(opcode) {
			case 0xb: {
				number = 0f;
				break;
			}
			case 0xc: {
				number = 1f;
				break;
			}
			case 0xd: {
				number = 2f;
				break;
			}
			default:
				throw new IllegalStateException("Cannot handle opcode " + opcode);
		}
		
		
		new FCONST(code, previousInstruction, number);
		
		return 1;
	}
}
