package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.type.Type;

/**
 * Super class of all expressions. An expression is built from one instruction and is the value of
 * the {@link Def} that stores its result.
 */
public abstract class AbstractExpression extends Value {

	/**
	 * Only setDef writes this field. It stays null until setDef is called.
	 */
	private Def def;

	/**
	 * The subclasses read what they need from the instruction; nothing is kept here.
	 */
	protected AbstractExpression(Instruction instruction) {
	}

	/**
	 * Returns the Def whose value this expression is, or null before it is assigned.
	 */
	public Def getDef() {
		return def;
	}

	protected void setDef(Def def) {
		this.def = def;
	}

	public abstract Type getType();

	public abstract void accept(ExpressionVisitor visitor);

}
