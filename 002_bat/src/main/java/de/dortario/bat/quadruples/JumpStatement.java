package de.dortario.bat.quadruples;

/**
 * Super class for all statements that implement jump code.
 */
public abstract class JumpStatement extends Statement {

	/**
	 * Adds no state. It only passes line number, predecessor and code on to Statement.
	 */
	protected JumpStatement(int lineNumber, CodeElement previousElement, Code code) {
		super(lineNumber, previousElement, code);
	}
}
