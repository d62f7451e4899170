/*
 * Decodes every conditional branch that has a 16-bit signed offset. The offset is turned into an
 * absolute position and paired with a fresh JumpTarget in the shared uninitializedJumpTargets
 * list. The opcode then selects which conditional instruction receives that target. All sixteen
 * handled opcodes share the same layout, so the byte count does not depend on the opcode.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.IFEQ;
import de.dortario.bat.instruction.IFGE;
import de.dortario.bat.instruction.IFGT;
import de.dortario.bat.instruction.IFLE;
import de.dortario.bat.instruction.IFLT;
import de.dortario.bat.instruction.IFNE;
import de.dortario.bat.instruction.IFNONNULL;
import de.dortario.bat.instruction.IFNULL;
import de.dortario.bat.instruction.IF_ACMPEQ;
import de.dortario.bat.instruction.IF_ACMPNE;
import de.dortario.bat.instruction.IF_ICMPEQ;
import de.dortario.bat.instruction.IF_ICMPGE;
import de.dortario.bat.instruction.IF_ICMPGT;
import de.dortario.bat.instruction.IF_ICMPLE;
import de.dortario.bat.instruction.IF_ICMPLT;
import de.dortario.bat.instruction.IF_ICMPNE;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JumpTarget;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class IFReader implements InstructionReader {

	private static InstructionReader instance;

	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, ArrayList<UninitializedJumpTarget> uninitializedJumpTargets, ConstantPoolResolver resolver) throws IOException {
		int branchByteOffset;
		// The count is one opcode byte plus a two-byte branch offset; none of these conditionals
		// has a wide or 32-bit form here.
		int numberOfReadedBytes = 3;
		// The offset is read as signed, so branches that go backwards get negative offsets.
		branchByteOffset = in.readShort();
		JumpTarget jumpTarget = new JumpTarget();
		// The absolute target is this instruction's offset plus the branch offset, for example 40
		// + (-12) = 28. The read and this add happen before the switch, so an unhandled opcode
		// still consumes two bytes and leaves an entry in the list when the exception is thrown.
		uninitializedJumpTargets.add(new UninitializedJumpTarget(jumpTarget, offset + branchByteOffset));
		
		@SuppressWarnings("unused")
		Instruction ifInstruction;
		
		switch (opcode) {
		// Opcodes 153 to 158 compare one int with zero, 159 to 164 compare two ints, and 165 and
		// 166 compare two references.
		case 153:
			ifInstruction = new IFEQ(code, previousInstruction, jumpTarget); 
			break;
		case 154:
			ifInstruction = new IFNE(code, previousInstruction, jumpTarget); 
			break;
		case 155:
			ifInstruction = new IFLT(code, previousInstruction, jumpTarget); 
			break;
		case 156:
			ifInstruction = new IFGE(code, previousInstruction, jumpTarget); 
			break;
		case 157:
			ifInstruction = new IFGT(code, previousInstruction, jumpTarget); 
			break;
		case 158:
			ifInstruction = new IFLE(code, previousInstruction, jumpTarget); 
			break;
		case 159: 
			ifInstruction = new IF_ICMPEQ(code, previousInstruction, jumpTarget);
			break;
		case 160:
			ifInstruction = new IF_ICMPNE(code, previousInstruction, jumpTarget);
			break;
		case 161:
			ifInstruction = new IF_ICMPLT(code, previousInstruction, jumpTarget);
			break;
		case 162:
			ifInstruction = new IF_ICMPGE(code, previousInstruction, jumpTarget);
			break;
		case 163:
			ifInstruction = new IF_ICMPGT(code, previousInstruction, jumpTarget);
			break;
		case 164:
			ifInstruction = new IF_ICMPLE(code, previousInstruction, jumpTarget);
			break;
		case 165:
			ifInstruction = new IF_ACMPEQ(code, previousInstruction, jumpTarget);
			break;
		case 166:
			ifInstruction = new IF_ACMPNE(code, previousInstruction, jumpTarget);
			break;
		// Opcodes 198 and 199 sit outside the contiguous block and test a reference against null.
		case 198:
			ifInstruction = new IFNULL(code, previousInstruction, jumpTarget);
			break;
		case 199:
			ifInstruction = new IFNONNULL(code, previousInstruction, jumpTarget);
			break;
		default:
			throw new IllegalStateException("Cannot handle opcode " + opcode);
		}
		
		return numberOfReadedBytes;
	}
	
	public static InstructionReader instance() {
		if(instance == null) {
			instance = new IFReader();
		}
		
		return instance;
	}

}
