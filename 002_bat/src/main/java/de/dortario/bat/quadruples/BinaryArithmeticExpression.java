package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.ArithmeticInstruction;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.type.Type;

/**
 * Super class of the arithmetic expressions with two operands, the two top stack entries (iinc
 * gives its own).
 */
public abstract class BinaryArithmeticExpression extends ArithmeticExpression {

	/**
	 * These are Values rather than Uses, because the second constructor accepts constants, such as
	 * the constant of an iinc.
	 */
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

	/**
	 * For an instruction that does not take its operands from the stack, such as iinc.
	 */
	protected BinaryArithmeticExpression(Instruction instruction, Type type, Value value1, Value value2) {
		super(instruction, type);
		this.value1 = value1;
		this.value2 = value2;
	}

	public Value getValue1() {
		return value1;
	}

	public Value getValue2() {
		return value2;
	}

}
