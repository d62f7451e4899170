/*
 * Represents arithmetic negation of one operand, the top stack variable at stack size minus one,
 * and dispatches to visitNeg.
 */
package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.ArithmeticInstruction;

public class Neg extends ArithmeticExpression {

	private Value value;
	
	
	
	protected Neg(ArithmeticInstruction neg) {
		super(neg);
		this.value = new Use(StackBasedLocalVariable.get(neg.getStackLayout().size() - 1));
	}


	public void accept(ExpressionVisitor visitor) {
		visitor.visitNeg(this);
	}
	
	public Value getValue() {
		return this.value;
	}
}
