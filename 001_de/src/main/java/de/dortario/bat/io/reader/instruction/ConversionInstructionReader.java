/*
 * Decodes the fifteen conversion opcodes from 133 to 147 into a single ConversionInstruction
 * class, which takes a source and a target primitive type instead of having one class per opcode.
 * No operands are read, and each accepted opcode consumes one byte.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ConversionInstruction;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;
import de.dortario.bat.type.PrimitiveType;
import de.dortario.bat.type.Type;

import java.io.DataInputStream;
import java.util.HashMap;

public class ConversionInstructionReader implements InstructionReader{
   
	private static InstructionReader instance;

	public int read(Code code, Instruction previousInstruction, int opcode, int byteOffset,
			boolean isWidePrefixed, DataInputStream in, HashMap offsetInstructionMap, ConstantPoolResolver cp) {
		// Create the instruction
		PrimitiveType fromType;
		PrimitiveType toType;
		// Cases 133–144 cover every ordered pair of distinct types among int, long, float and
		// double, grouped by source type. For example, 140 is float to long.
		switch(opcode){
			case 133: // i2l
				fromType = Type.INT;
				toType = Type.LONG;
				break;
			case 134: // i2f
				fromType = Type.INT;
				toType = Type.FLOAT;
				break;
			case 135: // i2d
				fromType = Type.INT;
				toType = Type.DOUBLE;
				break;
			case 136: // l2i
				fromType = Type.LONG;
				toType = Type.INT;
				break;
			case 137: // l2f
				fromType = Type.LONG;
				toType = Type.FLOAT;
				break;
			case 138: // l2d
				fromType = Type.LONG;
				toType = Type.DOUBLE;
				break;
			case 139: // f2i
				fromType = Type.FLOAT;
				toType = Type.INT;
				break;
			case 140: // f2l
				fromType = Type.FLOAT;
				toType = Type.LONG;
				break;
			case 141: // f2d
				fromType = Type.FLOAT;
				toType = Type.DOUBLE;
				break;
			case 142: // d2i
				fromType = Type.DOUBLE;
				toType = Type.INT;
				break;
			case 143: // d2l
				fromType = Type.DOUBLE;
				toType = Type.LONG;
				break;
			case 144: // d2f
				fromType = Type.DOUBLE;
				toType = Type.FLOAT;
				break;
			// Opcodes 145–147 narrow int to byte, char or short; these are the only cases that
			// target a type below int, and all three start from int.
			case 145: // i2b
				fromType = Type.INT;
				toType = Type.BYTE;
				break;
			case 146: // i2c
				fromType = Type.INT;
				toType = Type.CHAR;
				break;
			case 147: // i2s
				fromType = Type.INT;
				toType = Type.SHORT;
				break;
			// Any other opcode, including 132 just below the range, is rejected before an
			// instruction is built.
			default:
				throw new IllegalStateException("Cannot handle opcode " + opcode);
		}
		// fromType and toType are set on every path that reaches this line, because the default
		// case throws.
		new ConversionInstruction(code, previousInstruction, fromType, toType);
				
		return  1;	
	}

	public static InstructionReader instance(){
	  if(instance == null){
	    instance = new ConversionInstructionReader();
	  }
	  return instance;
	}
}
