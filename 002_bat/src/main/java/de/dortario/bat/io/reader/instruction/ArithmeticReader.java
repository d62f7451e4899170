/*
 * Maps each arithmetic, bitwise and shift opcode for int, float, double and long to a new
 * instruction object of the matching class. Each object receives the code and the previous
 * instruction. None of these opcodes has operands, so the stream is never read and every handled
 * opcode yields a length of 1. The wideFlag, offset, jump target list and resolver are ignored. A
 * single shared reader is handed out by instance().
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
import java.util.ArrayList;

public class ArithmeticReader implements InstructionReader {

	private static InstructionReader instance;

	@Override
	public int read(Code code, Instruction previousInstruction, int opcode,
			int offset, boolean wideFlag, DataInputStream in,
			ArrayList<UninitializedJumpTarget> uninitializedJumpTargets,
			ConstantPoolResolver resolver) {

		// Cases are grouped by type: int, then float, double and long. Float and double cover only
		// add, sub, mul, div, rem and neg, because the JVM has no bitwise or shift opcodes for
		// them. Int and long also cover and, or, xor and three shifts.
		switch (opcode) {
		// Example: opcode Constants.IADD creates one IADD object, and the method returns 1.
		case Constants.IADD:
			new IADD(code, previousInstruction);
			break;
		case Constants.IAND:
			new IAND(code, previousInstruction);
			break;
		case Constants.IDIV:
			new IDIV(code, previousInstruction);
			break;
		case Constants.IMUL:
			new IMUL(code, previousInstruction);
			break;
		case Constants.INEG:
			new INEG(code, previousInstruction);
			break;
		case Constants.IOR:
			new IOR(code, previousInstruction);
			break;
		case Constants.IREM:
			new IREM(code, previousInstruction);
			break;
		// Per the JVM specification, ISHR is the sign-preserving shift and IUSHR fills with zeros;
		// each gets its own class, so the two stay distinct.
		case Constants.ISHL:
			new ISHL(code, previousInstruction);
			break;
		case Constants.ISHR:
			new ISHR(code, previousInstruction);
			break;
		case Constants.ISUB:
			new ISUB(code, previousInstruction);
			break;
		case Constants.IUSHR:
			new IUSHR(code, previousInstruction);
			break;
		case Constants.IXOR:
			new IXOR(code, previousInstruction);
			break;
		// The float group has no bitwise or shift cases, so such opcodes reach the default branch.
		case Constants.FADD:
			new FADD(code, previousInstruction);
			break;
		case Constants.FDIV:
			new FDIV(code, previousInstruction);
			break;
		case Constants.FMUL:
			new FMUL(code, previousInstruction);
			break;
		case Constants.FNEG:
			new FNEG(code, previousInstruction);
			break;
		case Constants.FREM:
			new FREM(code, previousInstruction);
			break;
		case Constants.FSUB:
			new FSUB(code, previousInstruction);
			break;
		// The double group mirrors the float group, case for case.
		case Constants.DADD:
			new DADD(code, previousInstruction);
			break;
		case Constants.DDIV:
			new DDIV(code, previousInstruction);
			break;
		case Constants.DMUL:
			new DMUL(code, previousInstruction);
			break;
		case Constants.DNEG:
			new DNEG(code, previousInstruction);
			break;
		case Constants.DREM:
			new DREM(code, previousInstruction);
			break;
		case Constants.DSUB:
			new DSUB(code, previousInstruction);
			break;
		// The long group matches the int group. Per the JVM specification, LSHL, LSHR and LUSHR
		// take an int shift count from the stack.
		case Constants.LADD:
			new LADD(code, previousInstruction);
			break;
		case Constants.LAND:
			new LAND(code, previousInstruction);
			break;
		case Constants.LDIV:
			new LDIV(code, previousInstruction);
			break;
		case Constants.LMUL:
			new LMUL(code, previousInstruction);
			break;
		case Constants.LNEG:
			new LNEG(code, previousInstruction);
			break;
		case Constants.LOR:
			new LOR(code, previousInstruction);
			break;
		case Constants.LREM:
			new LREM(code, previousInstruction);
			break;
		case Constants.LSHL:
			new LSHL(code, previousInstruction);
			break;
		case Constants.LSHR:
			new LSHR(code, previousInstruction);
			break;
		case Constants.LSUB:
			new LSUB(code, previousInstruction);
			break;
		case Constants.LUSHR:
			new LUSHR(code, previousInstruction);
			break;
		case Constants.LXOR:
			new LXOR(code, previousInstruction);
			break;
		// Any other opcode, such as an array load routed here, throws IllegalStateException before
		// any instruction is created.
		default:
			throw new IllegalStateException("Cannot handle opcode " + opcode);
		}

		// No operand bytes follow any of these opcodes.
		return 1; // Always 1 byte long

	}

	/**
	 * Creates the shared reader on first use and returns the same object afterwards.
	 */
	public static InstructionReader instance() {
		if (instance == null) {
			instance = new ArithmeticReader();
		}
		return instance;
	}

}
