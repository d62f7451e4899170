/*
 * Reads one float-store instruction. It derives the local slot from the opcode or its index
 * operand, builds an FSTORE with it, and returns the bytes consumed.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.FSTORE;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

public class FSTOREReader implements InstructionReader {

	private static InstructionReader instance;
	
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, HashMap jumpTargetMap, ConstantPoolResolver resolver) throws IOException {
		// The length is counted from the opcode byte; only the general form 0x38 raises it above
		// 1.
		int delta = 1;
		int index;
		

		switch(opcode) {
		
		case 0x43: {
			index = 0;
			break;
		}
		
		case 0x44: {
			index = 1;
			break;
		}
		
		case 0x45: {
			index = 2; 
			break;
		}
		
		case 0x46: {
			index = 3;
			break;
		}
		
		case 0x38: {
			// With wideFlag on, the bytes 0x01 0x00 give slot 256 and a length of 3; with it off,
			// the byte 0x10 gives slot 16 and a length of 2.
			if(wideFlag) {
				index = in.readUnsignedShort();
				delta = 3;
			} else {
				index = in.readUnsignedByte();
				delta = 2;
			}
			break;
		}
		
		default:
			throw new IllegalStateException("Cannot handle opcode " + opcode);
		}
		
		new FSTORE(code, previousInstruction, index);
		
		return delta;
	}
	
	
	public static InstructionReader instance() {
		if(instance == null) {
			instance = new FSTOREReader();
		}
		return instance;
	}
}
