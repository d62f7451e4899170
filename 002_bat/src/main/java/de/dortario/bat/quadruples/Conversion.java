/*
 * Wraps a primitive conversion instruction as an expression. Its operand is a use of the stack
 * variable for the last entry of the instruction's stack layout, and its type is the target
 * primitive type. Visitors reach it through visitConversion.
 */
package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.ConversionInstruction;
import de.dortario.bat.type.PrimitiveType;
import de.dortario.bat.type.Type;

/**
 * A conversion between primitive types (i2l ... i2s) of the top stack entry.
 */
public class Conversion extends AbstractExpression {

	private final Use value;
	private final PrimitiveType fromType;
	private final PrimitiveType toType;

	protected Conversion(ConversionInstruction conversion) {
		super(conversion);
		// With a stack layout of three entries, the operand is stack variable 2.
		this.value = new Use(StackBasedLocalVariable.get(conversion.getStackLayout().size() - 1));
		this.fromType = conversion.getFromType();
		this.toType = conversion.getToType();
	}

	/**
	 * Returns the same value as getToType.
	 */
	public Type getType() {
		return toType;
	}

	public PrimitiveType getFromType() {
		return fromType;
	}

	public PrimitiveType getToType() {
		return toType;
	}

	public Use getValue() {
		return value;
	}

	public void accept(ExpressionVisitor visitor) {
		visitor.visitConversion(this);
	}

}
