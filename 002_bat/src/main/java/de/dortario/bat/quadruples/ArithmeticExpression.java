package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.ArithmeticInstruction;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.type.Type;

/**
 * Super class of the arithmetic expressions. The type is the type of the value the instruction
 * pushes, or given where it pushes none (iinc).
 */
public abstract class ArithmeticExpression extends AbstractExpression {

	private final Type type;

	protected ArithmeticExpression(ArithmeticInstruction instruction) {
		super(instruction);
		// The expression type equals the type the instruction pushes. For an iadd this is int.
		this.type = instruction.getPushType().asType();
	}

	protected ArithmeticExpression(Instruction instruction, Type type) {
		super(instruction);
		this.type = type;
	}

	public Type getType() {
		return type;
	}

}
