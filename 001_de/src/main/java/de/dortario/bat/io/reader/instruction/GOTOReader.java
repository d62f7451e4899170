/*
 * Reads unconditional jumps in short and wide form. Each target is recorded as an absolute code
 * offset in jumpTargetMap, keyed by a fresh JumpTarget that the new GOTO points at.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.GOTO;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JumpTarget;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

public class GOTOReader implements InstructionReader {

	private static InstructionReader instance;
	
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, HashMap<JumpTarget, Integer> jumpTargetMap, ConstantPoolResolver resolver) throws IOException {
		int delta;
		int offs;
		
		// 0xa7 carries a signed two-byte displacement and has a length of 3; 0xc8 carries a signed
		// four-byte displacement and has a length of 5.
		switch(opcode) {
			case 0xa7: {
				offs = in.readShort();
				delta = 3;
				break;
			}
			case 0xc8: {
				offs = in.readInt();
				delta = 5;
				break;
			}
			default:
				throw new IllegalStateException("Cannot handle opcode " + opcode);
		}
		
		// JumpTarget ist noch nicht valide, der Zielbefehl ist noch nicht gelesen.
		// Deshalb wird der absolute Zieloffset in der Map vermerkt, um ihn später aufzulösen.
		JumpTarget target = new JumpTarget();
		// The displacement is relative to this instruction's own offset; for example, at offset 20
		// a displacement of -8 targets offset 12.
		jumpTargetMap.put(target, new Integer(offset + offs));
		new GOTO(code, previousInstruction, target);
		
		return delta;
	}
	
	public static InstructionReader instance() {
		if(instance == null) {
			instance = new GOTOReader();
		}
		return instance;
	}
	
}
