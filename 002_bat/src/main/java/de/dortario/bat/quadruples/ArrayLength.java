/*
 * The int-typed length of an array reference read from the stack.
 */
package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.ARRAYLENGTH;
import de.dortario.bat.type.Type;

/**
 * The length of the array that is the top stack entry.
 */
public class ArrayLength extends AbstractExpression {

	private final Use array;

	protected ArrayLength(ARRAYLENGTH arraylength) {
		super(arraylength);
		// The array is the top entry: with a stack layout of size 2 it is #1, as in the
		// expressions test.
		this.array = new Use(StackBasedLocalVariable.get(arraylength.getStackLayout().size() - 1));
	}

	public Type getType() {
		return Type.INT;
	}

	public Use getArray() {
		return array;
	}

	public void accept(ExpressionVisitor visitor) {
		visitor.visitArrayLength(this);
	}

}
