/*
 * Represents multiplication on double, float, int or long operands. Each constructor hands its
 * instruction to BinaryArithmeticExpression, so this class only adds dispatch to visitMul.
 */
package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.DMUL;
import de.dortario.bat.instruction.FMUL;
import de.dortario.bat.instruction.IMUL;
import de.dortario.bat.instruction.LMUL;

/**
 * Multiplication statement.
 */
public class Mul extends BinaryArithmeticExpression {
	
	protected Mul(DMUL dmul) {
		super(dmul);
	}
	
	protected Mul(FMUL fmul) {
		super(fmul);
	}
	
	protected Mul(IMUL imul) {
		super(imul);
	}
	
	protected Mul(LMUL lmul) {
		super(lmul);
	}
	
	public void accept(ExpressionVisitor visitor) {
		visitor.visitMul(this);
	}

}
