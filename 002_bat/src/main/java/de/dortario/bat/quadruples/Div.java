package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.DDIV;
import de.dortario.bat.instruction.FDIV;
import de.dortario.bat.instruction.IDIV;
import de.dortario.bat.instruction.LDIV;

/**
 * A representation of a DIV. The difference is the operator value is not
 * present.
 */
public class Div extends BinaryArithmeticExpression {

	/**
	 * One class covers the double, float, int and long DIV forms. Each constructor only hands the
	 * instruction to the superclass.
	 */
	protected Div(DDIV ddiv) {
		super(ddiv);
	}

	protected Div(FDIV fdiv) {
		super(fdiv);
	}

	protected Div(IDIV idiv) {
		super(idiv);
	}

	protected Div(LDIV ldiv) {
		super(ldiv);
	}

	/**
	 * All four forms dispatch to visitDiv, so a visitor has one method for double, float, int and
	 * long division.
	 */
	@Override
	public void accept(ExpressionVisitor visitor) {
		visitor.visitDiv(this);
	}

}
