/*
 * Decodes dconst_0 and dconst_1 into a DCONST instruction that holds the pushed double. The value
 * is implied by the opcode, so no operand bytes are read.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DCONST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.HashMap;

public class DCONSTReader implements InstructionReader{
   
	private static InstructionReader instance;

	public static InstructionReader instance(){
	  if(instance == null){
	    instance = new DCONSTReader();
	  }
	  return instance;
	}

	public int read(Code code, Instruction previousInstruction, int opcode, int byteOffset,
			boolean isWidePrefixed, DataInputStream in, HashMap offsetInstructionMap, ConstantPoolResolver cp) {
		// Create the instruction
		double value;
		// Opcode 14 yields 0.0 and opcode 15 yields 1.0; any other opcode throws before an
		// instruction is created.
		switch(opcode){
			case 14: // dconst_0
				value = 0.0;
				break;
			case 15: // dconst_1
				value = 1.0;
				break;
			default:
				throw new IllegalStateException("Cannot handle opcode " + opcode);
		}
		new DCONST(code, previousInstruction, value);
		// Returns one byte, the opcode, for either constant.
		return  1;
	}
}
