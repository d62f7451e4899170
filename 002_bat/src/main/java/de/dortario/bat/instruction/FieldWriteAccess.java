package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.FieldRef;
import de.dortario.bat.type.ValueType;

/**
 * Represents instructions which write values to a field of an object or class,
 * i.e. PUTFIELD and PUTSTATIC.
 */
public abstract class FieldWriteAccess extends FieldAccess {

	/**
	 * Creates a new instance representing an instruction which writes a field
	 * of an object or class.
	 * @param prevInstruction The instruction which precedes this one.
	 * @param code The code attribute that this instruction is a part of.
	 * @param fieldRef The field to set the value for, which is specified by the
	 *                 name of its declaring class, the field's name and the
	 *                 field descriptor.
	 */
	protected FieldWriteAccess(Code code, Instruction prevInstruction,
			FieldRef fieldRef) {
		super(code, prevInstruction, fieldRef);
	}

	protected FieldWriteAccess(Code code, FieldRef fieldRef) {
		super(code, fieldRef);
	}

	protected FieldWriteAccess(Code code, Class declaringClass, String fieldName)
			throws SecurityException, NoSuchFieldException {
		super(code, declaringClass, fieldName);
	}

	protected FieldWriteAccess(Code code, Instruction prevInstruction,
			Class declaringClass, String fieldName) throws SecurityException,
			NoSuchFieldException {
		super(code, prevInstruction, declaringClass, fieldName);
	}

	/**
	 * Field writes push nothing, whatever the field's type.
	 */
	@Override
	public ValueType getPushType() {
		return ValueType.VOID_TYPE;
	}
}
