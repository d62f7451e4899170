package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;

/**
 * An arithmetic, logical, shift or compare instruction on values of the operand stack.
 */
public abstract class ArithmeticInstruction extends Instruction {

	/**
	 * Adds no state; each subclass supplies its opcode, mnemonic and stack effects.
	 */
	protected ArithmeticInstruction(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	protected ArithmeticInstruction(Code code) {
		super(code);
	}
}
