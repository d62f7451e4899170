package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.ArithmeticInstruction;

/**
 * Super class of the arithmetic expressions with two operands, the two top stack entries.
 */
public abstract class BinaryArithmeticExpression extends ArithmeticExpression {

	private final Value value1;
	private final Value value2;

	/**
	 * The deeper stack entry is the left operand. With stack size 5 the operands are stack
	 * variables 3 and 4.
	 */
	protected BinaryArithmeticExpression(ArithmeticInstruction instruction) {
		super(instruction);
		int stackSize = instruction.getStackLayout().size();
		value1 = new Use(StackBasedLocalVariable.get(stackSize - 2));
		value2 = new Use(StackBasedLocalVariable.get(stackSize - 1));
	}

	public Value getValue1() {
		return value1;
	}

	public Value getValue2() {
		return value2;
	}

}
