package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.FieldRef;
import de.dortario.bat.classfile.structure.ReferenceFactory;
import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.Type;

/**
 * Represents instructions which access the field of an object, i.e. GETFIELD,
 * PUTFIELD, GETSTATIC and PUTSTATIC.
 */
public abstract class FieldAccess extends ConstantPoolInstruction {

	/** The displayed parameter of this instruction. */
	private FieldRef fieldRef;

	/**
	 * Creates a new instance representing an instruction which accesses a field.
	 * @param prevInstruction The instruction which precedes this one.
	 * @param code The code attribute that this instruction is a part of.
	 * @param fieldRef The field that this instruction accesses.
	 */
	protected FieldAccess(Code code, Instruction prevInstruction,
			FieldRef fieldRef) {
		// The field reference is set through setFieldRef, so the non-null assertion also covers
		// the constructors.
		super(code, prevInstruction);
		setFieldRef(fieldRef);
	}

	protected FieldAccess(Code code, FieldRef fieldRef) {
		super(code);
		setFieldRef(fieldRef);
	}

	/**
	 * Builds the reference by reflection. Throws NoSuchFieldException if declaringClass has no
	 * field named fieldName.
	 */
	protected FieldAccess(Code code, Class declaringClass, String fieldName)
			throws SecurityException, NoSuchFieldException {
		this(code, ReferenceFactory.createFieldRef(declaringClass, fieldName));
	}

	protected FieldAccess(Code code, Instruction prevInstruction,
			Class declaringClass, String fieldName) throws SecurityException,
			NoSuchFieldException {
		this(code, prevInstruction, ReferenceFactory.createFieldRef(
				declaringClass, fieldName));
	}

	public FieldRef getFieldRef() {
		return fieldRef;
	}

	public void setFieldRef(FieldRef fieldRef) {
		// A null field reference is rejected only when assertions are enabled. Otherwise it is
		// stored, and the getters below then fail with a NullPointerException.
		assert fieldRef != null;
		this.fieldRef = fieldRef;
	}
	
	/**
	 * The accessors below delegate to the current field reference, so they reflect a later
	 * setFieldRef.
	 */
	public String getFieldName() {
		return getFieldRef().getFieldName();
	}

	public Type getFieldType() {
		return getFieldRef().getFieldType();
	}

	public ReferenceType getDeclaringClassType() {
		return getFieldRef().getDeclaringClassType();
	}

	public String getDeclaringClassName() {
		return getDeclaringClassType().getJavaRepresentation();
	}

	@Override
	public String toString() {
		// The output reads as field type, declaring class, a dot, then the field name.
		return super.toString() + " " + "{ " + getFieldType() + " "
				+ getDeclaringClassType() + "." + getFieldName() + " }";
	}
}
