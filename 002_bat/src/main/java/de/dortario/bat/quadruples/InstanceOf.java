/*
 * Represents a type test as a boolean-typed expression. It records the reference being tested and
 * the reference type it is compared against, and dispatches to visitInstanceOf.
 */
package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.INSTANCEOF;
import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.Type;

/**
 * InstanceOf statement.
 */
public class InstanceOf extends AbstractExpression {

	private Use instance;
	private ReferenceType cmpType;

	protected InstanceOf(INSTANCEOF instanceOf) {
		super(instanceOf);
		// The tested reference is the top stack entry.
		this.instance = new Use(StackBasedLocalVariable.get(instanceOf.getStackLayout().size() - 1));
		this.cmpType = instanceOf.getType();
	}
	
	public Type getType() {
		// The result is boolean whatever cmpType is.
		return Type.BOOLEAN;
	}
	
	public ReferenceType getCmpType() {
		return cmpType;
	}
	
	public Use getInstance() {
		return instance;
	}
	
	public void accept(ExpressionVisitor visitor) {
		visitor.visitInstanceOf(this);
	}

}
