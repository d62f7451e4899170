package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.FieldRef;
import de.dortario.bat.type.ValueType;

/**
 * Represents instructions which read values from a field of an object or class,
 * i.e. GETFIELD and GETSTATIC.
 */
public abstract class FieldReadAccess extends FieldAccess {

	/**
	 * Creates a new instance representing an instruction which reads the field
	 * of an object.
	 * @param prevInstruction The instruction which precedes this one.
	 * @param code The code attribute that this instruction is a part of.
	 * @param fieldRef The field to get the value from, which is specified by
	 *                 the name of its declaring class, the field's name and the
	 *                 field descriptor.
	 */
	protected FieldReadAccess(Code code, Instruction prevInstruction,
			FieldRef fieldRef) {
		super(code, prevInstruction, fieldRef);
	}

	protected FieldReadAccess(Code code, FieldRef fieldRef) {
		super(code, fieldRef);
	}

	protected FieldReadAccess(Code code, Class declaringClass, String fieldName)
			throws SecurityException, NoSuchFieldException {
		super(code, declaringClass, fieldName);
	}

	protected FieldReadAccess(Code code, Instruction prevInstruction,
			Class declaringClass, String fieldName) throws SecurityException,
			NoSuchFieldException {
		super(code, prevInstruction, declaringClass, fieldName);
	}

	/**
	 * The push type follows the declared type of the field, so a long field pushes a long value.
	 */
	@Override
	public ValueType getPushType() {
		return getFieldType().getPushType();
	}
}
