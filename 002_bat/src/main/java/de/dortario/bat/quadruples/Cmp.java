package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.ArithmeticInstruction;
import de.dortario.bat.instruction.DCMPG;
import de.dortario.bat.instruction.DCMPL;
import de.dortario.bat.instruction.FCMPG;
import de.dortario.bat.instruction.FCMPL;
import de.dortario.bat.instruction.LCMP;

/**
 * A comparison of two long, float or double values: the int -1, 0 or 1 as value1 is less than,
 * equal to or greater than value2.
 */
public class Cmp extends BinaryArithmeticExpression {

	private final boolean nanGreater;

	protected Cmp(LCMP lcmp) {
		// Longs have no NaN, so false carries no meaning for LCMP.
		this(lcmp, false);
	}

	protected Cmp(FCMPL fcmpl) {
		this(fcmpl, false);
	}

	protected Cmp(FCMPG fcmpg) {
		this(fcmpg, true);
	}

	protected Cmp(DCMPL dcmpl) {
		this(dcmpl, false);
	}

	protected Cmp(DCMPG dcmpg) {
		this(dcmpg, true);
	}

	private Cmp(ArithmeticInstruction cmp, boolean nanGreater) {
		// The expression type comes from the push type, which the tests check is int. It does not
		// come from the long, float or double operands.
		super(cmp);
		this.nanGreater = nanGreater;
	}

	/**
	 * True for FCMPG and DCMPG, where a NaN operand gives 1; false for FCMPL and DCMPL (-1) and
	 * for LCMP.
	 */
	public boolean isNaNGreater() {
		return nanGreater;
	}

	@Override
	public void accept(ExpressionVisitor visitor) {
		visitor.visitCmp(this);
	}

}
