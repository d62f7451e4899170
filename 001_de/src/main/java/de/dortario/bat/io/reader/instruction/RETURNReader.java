/*
 * Maps each of the six return opcodes to its own instruction class, creating it for the given
 * code. Any other opcode throws. None of them has operands, so no bytes are read and the length is
 * always 1; instance() returns one lazily created reader.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ARETURN;
import de.dortario.bat.instruction.DRETURN;
import de.dortario.bat.instruction.FRETURN;
import de.dortario.bat.instruction.IRETURN;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LRETURN;
import de.dortario.bat.instruction.RETURN;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.HashMap;

/**
 * InstructionReader for "xreturn" and "return" instructions
 */
public class RETURNReader implements InstructionReader {

	private static InstructionReader instance;

	@Override
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, HashMap jumpTargetMap, ConstantPoolResolver constantPoolResolver) {

		// 0xAC int, 0xAD long, 0xAE float, 0xAF double, 0xB0 reference, 0xB1 void return; the case
		// order here does not matter.
		switch (opcode) {
		case 0xB0:
			new ARETURN(code, previousInstruction);
			break;
		case 0xAC:
			new IRETURN(code, previousInstruction);
			break;
		case 0xAE:
			new FRETURN(code, previousInstruction);
			break;
		case 0xAF:
			new DRETURN(code, previousInstruction);
			break;
		case 0xAD:
			new LRETURN(code, previousInstruction);
			break;
		case 0xB1:
			new RETURN(code, previousInstruction);
			break;
		default:
			// Reaching this means the caller dispatched an opcode that is not a return to this
			// reader.
			throw new IllegalStateException("Cannot handle opcode " + opcode);
		}

		return 1;
	}

	public static InstructionReader instance() {
		if (instance == null) {
			instance = new RETURNReader();
		}

		return instance;
	}

}
