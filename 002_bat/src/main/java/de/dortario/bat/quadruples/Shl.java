package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.ISHL;
import de.dortario.bat.instruction.LSHL;

/**
 * A representation of a SHL. The difference is the operator value is not
 * present.
 * 
 * 
 */
public class Shl extends BinaryArithmeticExpression {

	/**
	 * The int and long shift forms share this class; the constructors only pass the instruction
	 * on.
	 */
	protected Shl(ISHL instruction) {
		super(instruction);
	}

	protected Shl(LSHL instruction) {
		super(instruction);
	}

	@Override
	public void accept(ExpressionVisitor visitor) {
		visitor.visitShl(this);
	}

}
