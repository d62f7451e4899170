package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.ISHR;
import de.dortario.bat.instruction.LSHR;

/**
 * A representation of a SHR. The difference is the operator value is not
 * present.
 * 
 * 
 */
public class Shr extends BinaryArithmeticExpression {

	/**
	 * The int and long shift forms share this class; the constructors only pass the instruction
	 * on.
	 */
	protected Shr(ISHR instruction) {
		super(instruction);
	}

	protected Shr(LSHR instruction) {
		super(instruction);
	}

	@Override
	public void accept(ExpressionVisitor visitor) {
		visitor.visitShr(this);
	}

}
