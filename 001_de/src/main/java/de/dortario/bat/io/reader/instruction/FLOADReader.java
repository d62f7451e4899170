/*
 * Reads one float-load instruction. The opcode or the index after it names a local slot, an FLOAD
 * is built for that slot, and the byte length is returned.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.FLOAD;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

public class FLOADReader implements InstructionReader {

	private static InstructionReader instance;
	
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, HashMap jumpTargetMap, ConstantPoolResolver resolver) throws IOException {
		int delta = 1;
		int index;
		
		
		switch(opcode) {
			
		
		// 0x22 to 0x25 encode slots 0 to 3 directly and have a length of 1.
		case 0x22: {
			index = 0;
			break;
		}
		
		case 0x23: {
			index = 1;
			break;
		}
		
		case 0x24: {
			index = 2;
			break;
		}
		
		case 0x25: {
			index = 3;
			break;
		}
		
		case 0x17 : {
			// Under a wide prefix the unsigned two-byte index gives a length of 3; in the plain
			// form one unsigned byte gives a length of 2.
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
		

		new FLOAD(code, previousInstruction, index);
		
		return delta;
	}
	
	
	public static InstructionReader instance() {
		if(instance == null) {
			instance = new FLOADReader();
		}
		return instance;
	}
}
