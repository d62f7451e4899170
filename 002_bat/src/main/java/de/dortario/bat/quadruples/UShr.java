package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.IUSHR;
import de.dortario.bat.instruction.LUSHR;

/**
 * A representation of a USHR. The difference is the operator value is not
 * present.
 * 
 * 
 */
public class UShr extends BinaryArithmeticExpression {

	/**
	 * The int and long shift forms share this class; the constructors only pass the instruction
	 * on.
	 */
	protected UShr(IUSHR instruction) {
		super(instruction);
	}

	protected UShr(LUSHR instruction) {
		super(instruction);
	}

	@Override
	public void accept(ExpressionVisitor visitor) {
		visitor.visitUShr(this);
	}

}
