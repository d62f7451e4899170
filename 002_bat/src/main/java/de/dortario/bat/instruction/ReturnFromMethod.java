package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;

/**
 * An instruction that leaves the method, or (RET) a subroutine.
 */
public abstract class ReturnFromMethod extends Instruction {

	/**
	 * These constructors only pass through; each subclass supplies all the stack counts.
	 */
	protected ReturnFromMethod(Code code, Instruction prevInstruction) {
		super(code, prevInstruction);
	}

	protected ReturnFromMethod(Code code) {
		super(code);
	}

	/** True for the subroutine return RET, false for the method returns. */
	public abstract boolean isRet();
}
