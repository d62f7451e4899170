package de.dortario.bat.quadruples;

import java.util.Collections;

/**
 * Super class for all "Statements" that can be executed sequentially and only
 * provide a single possible successor.
 */
public abstract class NormalControlFlowStatement extends Statement {

	protected NormalControlFlowStatement(int lineNumber, CodeElement previousElement, Code code) {
		super(lineNumber, previousElement, code);
	}

	@Override
	public Iterable<Statement> getRuntimeSuccessors() {
		// Exactly one successor: the next statement in code order.
		return Collections.singletonList(getNextStatement());
	}

}
