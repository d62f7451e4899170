/*
 * Reads the fcmpl opcode and builds an FCMPL instruction from the code and previous instruction.
 * The reader is created on first use and shared.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.FCMPL;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.HashMap;

public class FCMPLReader implements InstructionReader {

	private static InstructionReader instance;
	
	/**
	 * No operand follows the opcode, so 1 is returned and the stream stays where it was.
	 */
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, HashMap jumpTargetMap, ConstantPoolResolver resolver) {
		new FCMPL(code, previousInstruction);
		return 1;
	}
	
	public static InstructionReader instance() {
		if(instance == null) {
			instance = new FCMPLReader();
		}
		return instance;
	}
}
