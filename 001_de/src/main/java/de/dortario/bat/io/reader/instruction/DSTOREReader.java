/*
 * Reads one double-store instruction. The opcode and any index operand become a local slot for a
 * new DSTORE, and the number of bytes used is reported.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DSTORE;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

public class DSTOREReader implements InstructionReader {
	
	private static InstructionReader instance;
	
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, HashMap jumpTargetMap, ConstantPoolResolver resolver) throws IOException {
		int delta = 1;
		int index;
		
		switch(opcode) {
			// The short forms carry the slot in the opcode itself, so no operand is read and the
			// length stays 1.
			case 0x47: {
				index = 0;
				break;
			}
			case 0x48: {
				index = 1;
				break;
			}
			case 0x49: {
				index = 2;
				break;
			}
			case 0x4a: {
				index = 3;
				break;
			}
			case 0x39: {
				// A wide prefix widens the index to two unsigned bytes, which reaches slots such
				// as 300, and raises the length to 3.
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
		new DSTORE(code, previousInstruction, index);
		return delta;
	}

	
	public static InstructionReader instance() {
		if(instance == null) {
			instance = new DSTOREReader();
		}
		return instance;
	}
}
