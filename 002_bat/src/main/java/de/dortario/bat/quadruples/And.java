/*
 * An int or long bitwise AND expression; the superclass takes both operands from the two top stack
 * entries.
 */
package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.IAND;
import de.dortario.bat.instruction.LAND;

/**
 * And statement.
 */
public class And extends BinaryArithmeticExpression {

	protected And(IAND iand) {
		super(iand);
	}

	protected And(LAND land) {
		super(land);
	}

	public void accept(ExpressionVisitor visitor) {
		visitor.visitAnd(this);
	}

}
