/*
 * Decodes an increment of a local variable into an IINC holding the variable index and the signed
 * amount. The wide flag decides whether both operands are one byte or two bytes wide.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.IINC;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class IINCReader implements InstructionReader {

	private static InstructionReader instance;

	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, ArrayList<UninitializedJumpTarget> uninitializedJumpTargets, ConstantPoolResolver resolver) throws IOException {
		int index;
		int constByte;
		int numberOfReadedBytes;
		
		if (wideFlag) {
			index = in.readUnsignedShort();
			// With the wide prefix, the increment is a signed 16-bit value and the total is 5
			// bytes: opcode, two-byte index and two-byte constant, with the prefix excluded.
			constByte = in.readShort();
			numberOfReadedBytes = 5;
		} else {
			index = in.readUnsignedByte();
			// The increment is a signed byte, so 0xFF means -1 and the same opcode can also
			// decrement.
			constByte = in.readByte();
			numberOfReadedBytes = 3;
		}
		
		@SuppressWarnings("unused")
		IINC iinc = new IINC(code, previousInstruction, index, constByte);
		
		return numberOfReadedBytes;
	}
	
	public static InstructionReader instance() {
		if(instance == null) {
			instance = new IINCReader();
		}
		
		return instance;
	}

}
