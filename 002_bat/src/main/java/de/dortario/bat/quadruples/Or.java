/*
 * Represents bitwise or on int or long operands. It is built from IOR or LOR and dispatches to
 * visitOr.
 */
package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.IOR;
import de.dortario.bat.instruction.LOR;

/**
 * Or statement.
 */
public class Or extends BinaryArithmeticExpression {

	protected Or(IOR ior) {
		super(ior);
	}
	
	protected Or(LOR lor) {
		super(lor);
	}
	
	public void accept(ExpressionVisitor visitor) {
		visitor.visitOr(this);
	}
	
}
