/*
 * Models an unconditional jump, built either from a raw target object or from a GOTO instruction.
 * Its single runtime successor is the jump target, not the statement that textually follows it.
 */
package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.GOTO;

import java.util.Collections;

/**
 * Non-conditional jump.
 * Always directly followed by a single successor.
 */
public class Goto extends SimpleJumpStatement {

	protected Goto(Object target, int lineNumber, CodeElement previousElement, Code code) {
		super(target, lineNumber, previousElement, code);
	}

	protected Goto(GOTO gotoInstruction, CodeElement previousElement, Code code) {
		super(gotoInstruction, previousElement, code);
	}

	@Override
	public Iterable<Statement> getRuntimeSuccessors() {
		return Collections.singletonList(super.getTarget());
	}
	
	public void accept(QuadruplesVisitor visitor) {
		visitor.visitGoto(this);
	}

}
