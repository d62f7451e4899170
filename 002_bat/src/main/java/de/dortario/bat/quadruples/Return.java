package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.ARETURN;
import de.dortario.bat.instruction.DRETURN;
import de.dortario.bat.instruction.FRETURN;
import de.dortario.bat.instruction.IRETURN;
import de.dortario.bat.instruction.LRETURN;
import de.dortario.bat.instruction.RETURN;

import java.util.Collections;

/**
 * A representation of a RETURN. If there is a value, this representation will
 * contain a reference of this value. The value is the first element on the
 * stack.
 */
public class Return extends Statement {

	private Value value;

	protected Return(ARETURN areturn, CodeElement previousElement, Code code) {
		super(areturn.getLineNumber(), previousElement, code);
		// The returned value is always read from stack variable #0, not from the top-of-stack
		// index that Put and Throw use.
		this.value = new Use(StackBasedLocalVariable.get(0));
	}

	protected Return(DRETURN dreturn, CodeElement previousElement, Code code) {
		super(dreturn.getLineNumber(), previousElement, code);
		this.value = new Use(StackBasedLocalVariable.get(0));
	}

	protected Return(FRETURN freturn, CodeElement previousElement, Code code) {
		super(freturn.getLineNumber(), previousElement, code);
		this.value = new Use(StackBasedLocalVariable.get(0));
	}

	protected Return(IRETURN ireturn, CodeElement previousElement, Code code) {
		super(ireturn.getLineNumber(), previousElement, code);
		this.value = new Use(StackBasedLocalVariable.get(0));
	}

	protected Return(LRETURN lreturn, CodeElement previousElement, Code code) {
		super(lreturn.getLineNumber(), previousElement, code);
		this.value = new Use(StackBasedLocalVariable.get(0));
	}

	protected Return(RETURN returnInstruction, CodeElement previousElement,
			Code code) {
		super(returnInstruction.getLineNumber(), previousElement, code);
		// A plain RETURN carries no value, so getValue returns null for it.
		this.value = null;
	}

	/**
	 * Returns the value that the method returns. If it isn't a value returning
	 * return statement this will return null.
	 * 
	 * @return The value that the method returns or null if it isn't a value
	 *         returning return statement.
	 */
	public Value getValue() {
		return value;
	}

	@Override
	public Iterable<Statement> getRuntimeSuccessors() {
		// A return ends the method, so it has no runtime successors. The shared list is empty and
		// immutable.
		return Collections.EMPTY_LIST;
	}

	@Override
	public void accept(QuadruplesVisitor visitor) {
		visitor.visitReturn(this);
	}

}
