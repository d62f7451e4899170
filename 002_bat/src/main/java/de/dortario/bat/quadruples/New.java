/*
 * Represents object allocation as an expression typed by the ObjectType from the NEW instruction.
 * getType and getNewType return the same object, but getNewType has the narrower type.
 */
package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.NEW;
import de.dortario.bat.type.ObjectType;
import de.dortario.bat.type.Type;

/**
 * New statement
 */
public class New extends AbstractExpression {
	private ObjectType newType;

	protected New(NEW newInstruction) {
		super(newInstruction);
		this.newType = newInstruction.getType();
	}

	public Type getType() {
		return newType;
	}
	
	public ObjectType getNewType() {
		return newType;
	}
	
	public void accept(ExpressionVisitor visitor) {
		visitor.visitNew(this);
	}

}
