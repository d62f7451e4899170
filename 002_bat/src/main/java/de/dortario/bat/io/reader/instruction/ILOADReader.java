/*
 * Decodes load instructions into an ILOAD holding the local variable index. Opcode 0x15 reads the
 * index from the stream, while 0x1A to 0x1D carry index 0 to 3 in the opcode and have no operands.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ILOAD;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ILOADReader implements InstructionReader {

	private static InstructionReader instance;

	@Override
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, ArrayList<UninitializedJumpTarget> uninitializedJumpTargets, ConstantPoolResolver resolver) throws IOException {
		int localVariableIndex;
		int numberOfReadedBytes = 1;
		switch(opcode) {
		case 0x15:
			// With wide, the index is unsigned 16-bit (0 to 65535) and the count is 3: the opcode
			// plus two bytes, excluding the prefix. Without wide, an unsigned byte gives 0 to 255
			// and a count of 2.
			if(wideFlag) {
				localVariableIndex = in.readUnsignedShort();
				numberOfReadedBytes = 3;
			}else {
				localVariableIndex = in.readUnsignedByte();
				numberOfReadedBytes = 2;
			}
			break;
		case 0x1A:
			localVariableIndex = 0;
			break;
		case 0x1B:
			localVariableIndex = 1;
			break;
		case 0x1C:
			localVariableIndex = 2;
			break;
		case 0x1D:
			localVariableIndex = 3;
			break;
		default:
			throw new IllegalStateException("Cannot handle opcode " + opcode);
		}
		
		@SuppressWarnings("unused")
		ILOAD iload = new ILOAD(code, previousInstruction, localVariableIndex);
		
		return numberOfReadedBytes;
	}
	
	public static InstructionReader instance() {
		if(instance == null) {
			instance = new ILOADReader();
		}
		
		return instance; 
	}

}
