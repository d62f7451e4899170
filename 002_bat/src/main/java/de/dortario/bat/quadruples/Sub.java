package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.DSUB;
import de.dortario.bat.instruction.FSUB;
import de.dortario.bat.instruction.ISUB;
import de.dortario.bat.instruction.LSUB;

/**
 * A representation of a SUB. The difference is the operator value is not
 * present.
 * 
 * 
 */
public class Sub extends BinaryArithmeticExpression {

	/**
	 * One class covers the double, float, int and long SUB forms. Each constructor only hands the
	 * instruction to the superclass.
	 */
	protected Sub(DSUB dsub) {
		super(dsub);
	}

	protected Sub(FSUB fsub) {
		super(fsub);
	}

	protected Sub(ISUB isub) {
		super(isub);
	}

	protected Sub(LSUB lsub) {
		super(lsub);
	}

	@Override
	public void accept(ExpressionVisitor visitor) {
		visitor.visitSub(this);
	}

}
