package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;

/**
 * An instruction with an operand the class file keeps in the constant pool.
 */
public abstract class ConstantPoolInstruction extends Instruction {

	/**
	 * Adds no state; subclasses such as CHECKCAST keep the resolved operand.
	 */
	protected ConstantPoolInstruction(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	protected ConstantPoolInstruction(Code code) {
		super(code);
	}
}
