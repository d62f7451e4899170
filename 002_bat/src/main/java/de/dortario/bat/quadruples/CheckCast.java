package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.CHECKCAST;
import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.Type;

/**
 * CheckCast expression: the top stack entry, checked to be null or of the given type.
 */
public class CheckCast extends AbstractExpression {

	private Use instance;
	private ReferenceType castType;

	protected CheckCast(CHECKCAST checkcast) {
		super(checkcast);
		// The checked reference is the top stack entry.
		this.instance = new Use(StackBasedLocalVariable.get(checkcast.getStackLayout().size() - 1));
		// The cast type also serves as the expression type. After the check, the value is null or
		// of this type.
		this.castType = checkcast.getType();
	}

	/**
	 * Returns the same value as getCastType.
	 */
	public Type getType() {
		return castType;
	}

	public ReferenceType getCastType() {
		return castType;
	}

	public Use getInstance() {
		return instance;
	}

	public void accept(ExpressionVisitor visitor) {
		visitor.visitCheckCast(this);
	}

}
