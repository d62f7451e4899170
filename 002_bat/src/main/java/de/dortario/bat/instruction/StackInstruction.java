package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;

/**
 * An instruction that works on the operand stack alone: constants, array access, stack manipulation.
 */
public abstract class StackInstruction extends Instruction {

	/**
	 * Both constructors only pass their arguments on to Instruction; no state is added here.
	 */
	protected StackInstruction(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	protected StackInstruction(Code code) {
		super(code);
	}
}
