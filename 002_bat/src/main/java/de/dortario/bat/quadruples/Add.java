package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.DADD;
import de.dortario.bat.instruction.FADD;
import de.dortario.bat.instruction.IADD;
import de.dortario.bat.instruction.IINC;
import de.dortario.bat.instruction.LADD;
import de.dortario.bat.type.Type;

/**
 * A representation of an ADD. The difference is the operator value is not
 * present.
 */
public class Add extends BinaryArithmeticExpression {

	/**
	 * One class covers the double, float, int and long ADD forms. Each constructor only hands the
	 * instruction to the superclass.
	 */
	protected Add(DADD dadd) {
		super(dadd);
	}

	protected Add(FADD fadd) {
		super(fadd);
	}

	protected Add(IADD iadd) {
		super(iadd);
	}

	protected Add(LADD ladd) {
		super(ladd);
	}

	/**
	 * iinc n c is ?n + c; its Def stores the sum back into ?n.
	 */
	protected Add(IINC iinc) {
		// iinc pops and pushes nothing. The operands are therefore the local variable and the
		// constant, and the type is given as int. For iinc 4 1 the value is ?4 + 1.
		super(iinc, Type.INT, new Use(HeapBasedLocalVariable.get(iinc.getVariableIndex())), new IntConst(iinc.getConstant()));
	}

	@Override
	public void accept(ExpressionVisitor visitor) {
		visitor.visitAdd(this);
	}

}
