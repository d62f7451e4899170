package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.ArithmeticInstruction;
import de.dortario.bat.type.Type;

/**
 * Super class of the arithmetic expressions. The type is the type of the value the instruction
 * pushes.
 */
public abstract class ArithmeticExpression extends AbstractExpression {

	private final Type type;

	protected ArithmeticExpression(ArithmeticInstruction instruction) {
		super(instruction);
		this.type = instruction.getPushType().asType();
	}

	public Type getType() {
		return type;
	}

}
