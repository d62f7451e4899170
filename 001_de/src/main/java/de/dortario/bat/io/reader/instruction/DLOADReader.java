/*
 * Reads one double-load instruction. The opcode or its operand yields a local slot, a DLOAD is
 * built from code, previousInstruction and that slot, and the bytes consumed are returned so the
 * caller can advance.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DLOAD;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

public class DLOADReader implements InstructionReader {
	
	private static InstructionReader instance;
	
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, HashMap jumpTargetMap, ConstantPoolResolver resolver) throws IOException {
		int delta = 1;
		int index;
		switch(opcode) {
			case 0x26: {
				index = 0;
				break;
			}
			
			case 0x27: {
				index = 1;
				break;
			}
			
			case 0x28: {
				index = 2;
				break;
			}
			
			case 0x29: {
				index = 3;
				break;
			}
			
			// In the general form the slot follows as an operand; for example, with wideFlag off,
			// the byte 7 gives slot 7 and a length of 2.
			case 0x18: {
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
		new DLOAD(code, previousInstruction, index);
		return delta;
	}

	/**
	 * One shared reader is made on the first call and reused after that.
	 */
	public static InstructionReader instance() {
		if(instance == null) {
			instance = new DLOADReader();
		}
		return instance;
	}
}
