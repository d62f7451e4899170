package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.PUTFIELD;
import de.dortario.bat.instruction.PUTSTATIC;

/**
 * A representation of a PUTFIELD or PUTSTATIC.
 * 
 * 
 */
public class Put extends NormalControlFlowStatement {

	/**
	 * The value of the field after the execution.
	 */
	private Value value;
	/**
	 * The reference to the object that is currently being modified. If the
	 * field is static, this is null.
	 */
	private Value receiver;
	/**
	 * The class name of the declaring class.
	 */
	private String declaringClassName;
	/**
	 * The name of the accessed field.
	 */
	private String fieldName;

	/**
	 * For a PUTFIELD the value is the top stack slot and the receiver is the slot below it. With a
	 * stack layout of size 3, the value is #2 and the receiver #1.
	 */
	protected Put(PUTFIELD putfield, CodeElement previousElement, Code code) {
		super(putfield.getLineNumber(), previousElement, code);

		this.declaringClassName = putfield.getDeclaringClassName();
		this.fieldName = putfield.getFieldName();

		// The value that the field should be set to.
		value = new Use(StackBasedLocalVariable.get(putfield.getStackLayout()
				.size() - 1));
		// The receiver of the putfield.
		receiver = new Use(StackBasedLocalVariable.get(putfield
				.getStackLayout().size() - 2));
	}

	/**
	 * A PUTSTATIC has only the value on the stack. The null receiver is what marks this statement
	 * as static.
	 */
	protected Put(PUTSTATIC putstatic, CodeElement previousElement, Code code) {
		super(putstatic.getLineNumber(), previousElement, code);

		this.declaringClassName = putstatic.getDeclaringClassName();
		this.fieldName = putstatic.getFieldName();

		// The value that the field should be set to.
		value = new Use(StackBasedLocalVariable.get(putstatic.getStackLayout()
				.size() - 1));
		// There is no receiver.
		receiver = null;
	}

	@Override
	public void accept(QuadruplesVisitor visitor) {
		visitor.visitPut(this);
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

	/**
	 * Returns true if this is a PUTSTATIC.
	 * 
	 * @return True if this is a PUTSTATIC.
	 */
	public boolean isStatic() {
		// Only the PUTSTATIC constructor leaves the receiver null, so this test separates the two
		// forms.
		if (receiver == null) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the value that is to be set.
	 * 
	 * @return The value that is to be set.
	 */
	public Value getValue() {
		return value;
	}

}
