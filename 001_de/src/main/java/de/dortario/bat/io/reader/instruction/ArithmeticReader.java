/*
 * Maps each arithmetic, negation, shift and bitwise opcode from 96 to 131 onto its own instruction
 * class, created against the given Code after the previous instruction. None of these opcodes has
 * operand bytes, so the stream is never read and every accepted opcode consumes exactly one byte.
 * The switch runs through the opcodes in numeric order, which follows a fixed type pattern.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DADD;
import de.dortario.bat.instruction.DDIV;
import de.dortario.bat.instruction.DMUL;
import de.dortario.bat.instruction.DNEG;
import de.dortario.bat.instruction.DREM;
import de.dortario.bat.instruction.DSUB;
import de.dortario.bat.instruction.FADD;
import de.dortario.bat.instruction.FDIV;
import de.dortario.bat.instruction.FMUL;
import de.dortario.bat.instruction.FNEG;
import de.dortario.bat.instruction.FREM;
import de.dortario.bat.instruction.FSUB;
import de.dortario.bat.instruction.IADD;
import de.dortario.bat.instruction.IAND;
import de.dortario.bat.instruction.IDIV;
import de.dortario.bat.instruction.IMUL;
import de.dortario.bat.instruction.INEG;
import de.dortario.bat.instruction.IOR;
import de.dortario.bat.instruction.IREM;
import de.dortario.bat.instruction.ISHL;
import de.dortario.bat.instruction.ISHR;
import de.dortario.bat.instruction.ISUB;
import de.dortario.bat.instruction.IUSHR;
import de.dortario.bat.instruction.IXOR;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LADD;
import de.dortario.bat.instruction.LAND;
import de.dortario.bat.instruction.LDIV;
import de.dortario.bat.instruction.LMUL;
import de.dortario.bat.instruction.LNEG;
import de.dortario.bat.instruction.LOR;
import de.dortario.bat.instruction.LREM;
import de.dortario.bat.instruction.LSHL;
import de.dortario.bat.instruction.LSHR;
import de.dortario.bat.instruction.LSUB;
import de.dortario.bat.instruction.LUSHR;
import de.dortario.bat.instruction.LXOR;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.HashMap;

public class ArithmeticReader implements InstructionReader{
	
	/**
	 * Lazily created shared reader that instance() returns.
	 */
	private static InstructionReader instance;

	/**
	 * Builds the instruction class that matches the opcode and returns 1. An opcode outside 96–131
	 * throws IllegalStateException before anything is created.
	 */
	public int read(Code code, Instruction previousInstruction, int opcode, int byteOffset,
			boolean isWidePrefixed, DataInputStream in, HashMap offsetInstructionMap, ConstantPoolResolver cp) {
		// Opcodes 96 (iadd) through 131 (lxor)
		switch(opcode){
			// Opcodes 96–115 (add, sub, mul, div, rem) and 116–119 (neg) come in groups of four
			// ordered int, long, float, double. For example, 105 is the second multiply opcode, so
			// it maps to LMUL.
			case 96:
				new IADD(code, previousInstruction);
				break;
			case 97:
				new LADD(code, previousInstruction);
				break;
			case 98:
				new FADD(code, previousInstruction);
				break;
			case 99:
				new DADD(code, previousInstruction);
				break;
			case 100:
				new ISUB(code, previousInstruction);
				break;
			case 101:
				new LSUB(code, previousInstruction);
				break;
			case 102:
				new FSUB(code, previousInstruction);
				break;
			case 103:
				new DSUB(code, previousInstruction);
				break;
			case 104:
				new IMUL(code, previousInstruction);
				break;
			case 105:
				new LMUL(code, previousInstruction);
				break;
			case 106:
				new FMUL(code, previousInstruction);
				break;
			case 107:
				new DMUL(code, previousInstruction);
				break;
			// The division group starts at 108 and keeps the same four-type order, so 110 maps to
			// FDIV.
			case 108:
				new IDIV(code, previousInstruction);
				break;
			case 109:
				new LDIV(code, previousInstruction);
				break;
			case 110:
				new FDIV(code, previousInstruction);
				break;
			case 111:
				new DDIV(code, previousInstruction);
				break;
			case 112:
				new IREM(code, previousInstruction);
				break;
			case 113:
				new LREM(code, previousInstruction);
				break;
			case 114:
				new FREM(code, previousInstruction);
				break;
			case 115:
				new DREM(code, previousInstruction);
				break;
			// Negation takes a single stack value but still has no operand bytes, so it gets the
			// same one-byte result.
			case 116:
				new INEG(code, previousInstruction);
				break;
			case 117:
				new LNEG(code, previousInstruction);
				break;
			case 118:
				new FNEG(code, previousInstruction);
				break;
			case 119:
				new DNEG(code, previousInstruction);
				break;
			// From 120 onward the groups shrink to int/long pairs: shl, shr and ushr at 120–125,
			// then and, or and xor at 126–131. For example, 125 maps to LUSHR and 130 to IXOR.
			case 120:
				new ISHL(code, previousInstruction);
				break;
			case 121:
				new LSHL(code, previousInstruction);
				break;
			case 122:
				new ISHR(code, previousInstruction);
				break;
			case 123:
				new LSHR(code, previousInstruction);
				break;
			case 124:
				new IUSHR(code, previousInstruction);
				break;
			case 125:
				new LUSHR(code, previousInstruction);
				break;
			case 126:
				new IAND(code, previousInstruction);
				break;
			case 127:
				new LAND(code, previousInstruction);
				break;
			case 128:
				new IOR(code, previousInstruction);
				break;
			case 129:
				new LOR(code, previousInstruction);
				break;
			case 130:
				new IXOR(code, previousInstruction);
				break;
			case 131:
				new LXOR(code, previousInstruction);
				break;
			// Reached for any opcode below 96 or above 131.
			default:
				throw new IllegalStateException("Cannot handle opcode " + opcode);
		}
		// Returns one byte, the opcode, for every case that did not throw.
		return  1;
	}

	public static InstructionReader instance(){
	  if(instance == null){
	    instance = new ArithmeticReader();
	  }
	  return instance;
	}
}
