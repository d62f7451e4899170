package de.dortario.bat.classfile.structure;

import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.Type;

/**
 * A symbolic reference to a field: declaring class, name and type.
 */
public interface FieldRef extends ClassFileElement {

	/**
	 * As a symbolic reference this has no class file, so getClassFile() returns null.
	 */
	public ReferenceType getDeclaringClassType();

	public String getFieldName();

	public Type getFieldType();
}
