/*
 * Represents a field read as an expression, built from either a static or an instance field-read
 * instruction. Both constructors copy the declaring class, field name and field type through init.
 * Only the instance form also records the object being read from, so receiver stays null for
 * static reads.
 */
package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.FieldReadAccess;
import de.dortario.bat.instruction.GETFIELD;
import de.dortario.bat.instruction.GETSTATIC;
import de.dortario.bat.type.Type;

/**
 * A field get statement.
 */
public class Get extends AbstractExpression {
	private Type type;
	private Value receiver;
	private String declaringClassName;
	private String fieldName;
	
	protected Get(GETSTATIC getstatic) {
		super(getstatic);
		init(getstatic);
	}

	protected Get(GETFIELD getfield) {
		super(getfield);
		init(getfield);
		// The object reference is the top stack entry at index size minus one; a layout of size 3
		// gives stack variable 2.
		receiver = new Use(StackBasedLocalVariable.get(getfield.getStackLayout().size() - 1));
	}

	protected void init(FieldReadAccess fieldAccess) {
		declaringClassName = fieldAccess.getDeclaringClassName();
		fieldName = fieldAccess.getFieldName();
		type = fieldAccess.getFieldType();
	}
	
	public Type getType() {
		return type;
	}
	
	public String getDeclaringClassName() {
		return declaringClassName;
	}
	
	public String getFieldName() {
		return fieldName;
	}
	
	public Value getReceiver() {
		return receiver;
	}
	
	public void accept(ExpressionVisitor visitor) {
		visitor.visitGet(this);
	}

}
