package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.DREM;
import de.dortario.bat.instruction.FREM;
import de.dortario.bat.instruction.IREM;
import de.dortario.bat.instruction.LREM;

/**
 * A representation of a REM. The difference is the operator value is not
 * present.
 * 
 * 
 */
public class Rem extends BinaryArithmeticExpression {

	/**
	 * One class covers the double, float, int and long REM forms. Each constructor only hands the
	 * instruction to the superclass.
	 */
	protected Rem(DREM drem) {
		super(drem);
	}

	protected Rem(FREM frem) {
		super(frem);
	}

	protected Rem(IREM irem) {
		super(irem);
	}

	protected Rem(LREM lrem) {
		super(lrem);
	}

	@Override
	public void accept(ExpressionVisitor visitor) {
		visitor.visitRem(this);
	}

}
