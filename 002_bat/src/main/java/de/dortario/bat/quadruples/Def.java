package de.dortario.bat.quadruples;

/**
 * An assignment of a value to a variable: a stack, local or temporary variable.
 */
public class Def extends NormalControlFlowStatement {

	private final LocalVariable variable;
	private final Value value;

	/**
	 * An expression given as value learns that this Def holds it.
	 */
	protected Def(LocalVariable variable, Value value, int lineNumber, CodeElement previousElement, Code code) {
		super(lineNumber, previousElement, code);
		this.variable = variable;
		this.value = value;
		// Only an AbstractExpression records its Def; other values are stored without any back
		// link, so one may appear in several Defs.
		if (value instanceof AbstractExpression)
			((AbstractExpression) value).setDef(this);
	}

	public LocalVariable getVariable() {
		return variable;
	}

	public Value getValue() {
		return value;
	}

	public void accept(QuadruplesVisitor visitor) {
		visitor.visitDef(this);
	}

}
