/*
 * Decodes the aload opcodes into an ALOAD instruction carrying a local variable index. The index
 * comes from one operand byte, from two bytes after a wide prefix, or from the opcode itself for
 * the short forms.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ALOAD;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

public class ALOADReader implements InstructionReader{
   
	private static InstructionReader instance;

	public int read(Code code, Instruction previousInstruction, int opcode, int byteOffset,
			boolean wide, DataInputStream in, HashMap jumpTargetMap, ConstantPoolResolver cp)
	throws IOException {
		// Starts at 1 for the opcode byte, and each operand byte read adds one: aload 5 returns 2,
		// and wide aload 300 returns 3.
		int byteCounter = 1;
		int index;
		
		// Read in all the parameters and update the byte counter
		switch(opcode){
			case 25:{ // aload
				if(wide){
					index = in.readUnsignedShort();
					byteCounter++;
				} else{
					index = in.readUnsignedByte();
				}
				byteCounter++;
				break;
			}
			// Opcodes 42 to 45 encode indexes 0 to 3 directly and read nothing, so they return 1.
			case 42: // aload_0
				index = 0;
				break;
			case 43: // aload_1
				index = 1;
				break;
			case 44: // aload_2
				index = 2;
				break;
			case 45: // aload_3
				index = 3;
				break;
			default:
				// Any opcode other than 25 or 42–45 stops here before an instruction is created.
				throw new IllegalStateException("Cannot handle opcode " + opcode);
		}
		// Create the instruction
		new ALOAD(code, previousInstruction, index);
		return  byteCounter;
	}

	public static InstructionReader instance(){
	  if(instance == null){
	    instance = new ALOADReader();
	  }
	  return instance;
	}
}
