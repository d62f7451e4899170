package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.IXOR;
import de.dortario.bat.instruction.LXOR;

/**
 * A representation of a XOR. The difference is the operator value is not
 * present.
 * 
 * 
 */
public class Xor extends BinaryArithmeticExpression {

	/**
	 * The int and long XOR forms share this class; the constructors only pass the instruction on.
	 */
	protected Xor(IXOR instruction) {
		super(instruction);
	}

	protected Xor(LXOR instruction) {
		super(instruction);
	}

	@Override
	public void accept(ExpressionVisitor visitor) {
		visitor.visitXor(this);
	}

}
