package de.dortario.bat.quadruples;

import de.dortario.bat.type.ArrayType;
import de.dortario.bat.type.Type;

/**
 * Multi-dimensional arrays get initialized dimension-by-dimension. So every
 * NewArray statement consumes a certain number of variables to define an
 * initial dimension.
 */
public class NewArray extends AbstractExpression {
	private int initDim;
	private ArrayType arrayType;
	private Value[] values;

	protected NewArray(de.dortario.bat.instruction.NewArray newarray) {
		super(newarray);
		this.arrayType = newarray.getArrayType();
		this.initDim = newarray.getDimension();
		int stackSize = newarray.getStackLayout().size();
		// One value per initialized dimension. A dimension count of zero gives an empty array.
		this.values = new Value[initDim];
		/*
		 * The values in the array are read from stack directly.
		 * values[0] is the deepest element in the stack.
		 */
		for (int i = initDim - 1; i >= 0; i--) {
			// The last initDim stack entries are used. With stack size 6 and 2 dimensions, the
			// values are stack variables 4 and 5.
			this.values[i] = new Use(StackBasedLocalVariable.get(stackSize - initDim + i));
		}
	}

	public Type getType() {
		return arrayType;
	}
	
	public ArrayType getArrayType() {
		return arrayType;
	}

	/**
	 * Returns the internal array, so changes made by callers affect this expression.
	 */
	public Value[] getValues() {
		return values;
	}

	public int getInitDim() {
		return initDim;
	}
	
	public void accept(ExpressionVisitor visitor) {
		visitor.visitNewArray(this);
	}
}
