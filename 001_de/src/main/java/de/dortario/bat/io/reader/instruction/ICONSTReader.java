/*
 * Reads integer constant opcodes. Some encode the value in the opcode and others read it signed
 * from the stream; an ICONST is built with the value and the length is returned.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ICONST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

public class ICONSTReader implements InstructionReader {

	private static InstructionReader instance;
	
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, HashMap jumpTargetMap, ConstantPoolResolver resolver) throws IOException {
		int delta = 1;
		int value;
		switch(opcode) {
			// 0x02 through 0x08 stand for -1 through 5 and have no operand.
			case 0x02: {
				value = -1;
				break;
			}
			case 0x03: {
				value = 0;
				break;
			}
			case 0x04: {
				value = 1;
				break;
			}
			case 0x05: {
				value = 2;
				break;
			}
			case 0x06: {
				value = 3;
				break;
			}
			case 0x07: {
				value = 4;
				break;
			}
			case 0x08: {
				value = 5;
				break;
			}
			// The operand is read signed, so the byte 0xFF yields -1; the length is 2.
			case 0x10: {
				value = in.readByte();
				delta = 2;
				break;
			}
			// The operand is two signed bytes; for example, 0x01 0x00 gives 256. The length is 3.
			case 0x11: {
				value = in.readShort();
				delta = 3;
				break;
			}
			default:
				throw new IllegalStateException("Cannot handle opcode " + opcode);
		}
		new ICONST(code, previousInstruction, value);
		return delta;
	}

	public static InstructionReader instance() {
		if(instance == null) {
			instance = new ICONSTReader();
		}
		return instance;
	}
}
