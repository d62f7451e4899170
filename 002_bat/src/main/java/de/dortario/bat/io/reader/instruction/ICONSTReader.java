/*
 * Decodes instructions that push an int constant into an ICONST carrying the value. Seven opcodes
 * encode -1 through 5 directly, and two more read a signed operand from the stream. The return
 * value is the total instruction length in bytes.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ICONST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ICONSTReader implements InstructionReader {

	private static InstructionReader instance;

	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, ArrayList<UninitializedJumpTarget> uninitializedJumpTargets, ConstantPoolResolver resolver) throws IOException {
		int integerConstant;
		// The value-in-opcode forms have no operands, so only the opcode byte counts.
		int numberOfReadedBytes = 1;
		switch (opcode) {
		case 0x02:
			integerConstant = -1;
			break;
		case 0x03:
			integerConstant = 0;
			break;
		case 0x04:
			integerConstant = 1;
			break;
		case 0x05:
			integerConstant = 2;
			break;
		case 0x06:
			integerConstant = 3;
			break;
		case 0x07:
			integerConstant = 4;
			break;
		case 0x08:
			integerConstant = 5;
			break;
		case 0x10:
			// The operand is a signed read: an operand byte of 0xF6 yields -10, with 2 bytes
			// consumed.
			integerConstant = in.readByte();
			numberOfReadedBytes = 2;
			break;
		case 0x11:
			// The 16-bit operand is sign-extended, so the value ranges from -32768 to 32767 and
			// the instruction spans 3 bytes.
			integerConstant = in.readShort();
			numberOfReadedBytes = 3;
			break;
		default:
			throw new IllegalStateException("Cannot handle opcode " + opcode);
		}
		
		@SuppressWarnings("unused")
		ICONST iConst = new ICONST(code, previousInstruction, integerConstant);
		
		return numberOfReadedBytes;
	}
	
	public static InstructionReader instance() {
		if(instance == null) {
			instance = new ICONSTReader();
		}
		
		return instance;
	}

}
