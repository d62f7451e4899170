/*
 * Base for statements that keeps a source line number and a mutable list of runtime predecessors,
 * while subclasses supply their runtime successors.
 */
package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.Instruction;

import java.util.ArrayList;

/**
 * The superclass of all statements (the equivalent to bytecode instructions).
 * 
 */
public abstract class Statement extends CodeElement {

	private int lineNumber;
	private ArrayList<Statement> runtimePredecessors;

	protected Statement(int lineNumber, CodeElement previousElement,
			Code code) {
		super(previousElement, code);
		// Starts at capacity 1 and grows as predecessors are added; duplicates are kept, since
		// ArrayList.add accepts them.
		this.runtimePredecessors = new ArrayList<>(1);
		this.lineNumber = lineNumber;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	/**
	 * Stack depth after the instruction: the layout size before it plus its value change, e.g. 3
	 * entries and a change of -1 give 2.
	 */
	protected static int calcStackValuesAfterEval(Instruction instruction) {
		return instruction.getStackLayout().size()
				+ instruction.getValueChange();
	}

	protected ArrayList<Statement> getRuntimePredecessorsAsList() {
		return runtimePredecessors;
	}

	public Iterable<Statement> getRuntimePredecessors() {
		return runtimePredecessors;
	}

	public boolean addRuntimePredecessor(Statement statement) {
		return runtimePredecessors.add(statement);
	}

	protected boolean removeRuntimePredecessor(Statement statement) {
		return runtimePredecessors.remove(statement);
	}

	public abstract Iterable<Statement> getRuntimeSuccessors();

	public boolean hasRuntimePredecessors() {
		return !runtimePredecessors.isEmpty();
	}

}
