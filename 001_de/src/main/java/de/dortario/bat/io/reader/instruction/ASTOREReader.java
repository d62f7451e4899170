/*
 * Decodes the astore opcodes into an ASTORE instruction holding the local variable slot to write.
 * The slot comes from one operand byte, from two bytes when wide-prefixed, or from the opcode for
 * astore_0 to astore_3.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ASTORE;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

public class ASTOREReader implements InstructionReader{
   
	private static InstructionReader instance;

	public int read(Code code, Instruction previousInstruction, int opcode, int byteOffset,
			boolean wide, DataInputStream in, HashMap jumpTargetMap, ConstantPoolResolver cp)
	throws IOException {
		// Counts the bytes consumed, starting with the opcode. A plain astore 7 ends at 2, and
		// wide astore 400 ends at 3.
		int byteCounter = 1;
		int index;
		
		// Read in all the parameters and update the byte counter
		
		switch(opcode){
			case 58:{ // astore
				if(wide){
					index = in.readUnsignedShort();
					byteCounter++;
				} else{
					index = in.readUnsignedByte();
				}
				byteCounter++;
				break;
			}
			// Opcodes 75 to 78 imply slots 0 to 3 and have no operand, so the counter stays at 1.
			case 75: // astore_0
				index = 0;
				break;
			case 76: // astore_1
				index = 1;
				break;
			case 77: // astore_2
				index = 2;
				break;
			case 78: // astore_3
				index = 3;
				break;
			default:
				// Rejects any opcode outside 58 and 75–78, so a misrouted opcode creates no
				// instruction.
				throw new IllegalStateException("Cannot handle opcode " + opcode);
		}
		// Create the instruction
		new ASTORE(code, previousInstruction, index);
		return  byteCounter;
	}

	public static InstructionReader instance(){
	  if(instance == null){
	    instance = new ASTOREReader();
	  }
	  return instance;
	}
}
