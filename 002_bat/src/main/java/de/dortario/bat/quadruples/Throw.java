package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.ATHROW;

import java.util.Collections;

/**
 * A representation of a ATHROW. This representation always contains a
 * reference to the thrown exception.
 */
public class Throw extends Statement {

	private Use use;

	protected Throw(ATHROW athrow, CodeElement previousElement, Code code) {
		super(athrow.getLineNumber(), previousElement, code);
		// The thrown exception is the top stack slot. With a layout of size 2, this uses #1.
		use = new Use(StackBasedLocalVariable.get(athrow.getStackLayout()
				.size() - 1));
	}

	@Override
	public Iterable<Statement> getRuntimeSuccessors() {
		// A throw records no runtime successors.
		return Collections.EMPTY_LIST;
	}

	@Override
	public void accept(QuadruplesVisitor visitor) {
		visitor.visitThrow(this);
	}

	public Use getUse() {
		return use;
	}

}
