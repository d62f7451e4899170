package de.dortario.bat.classfile.structure;

import de.dortario.bat.type.ObjectType;

/**
 * An EnclosingMethod attribute. The method is null where the class is not enclosed by a method.
 */
public interface EnclosingMethodAttribute extends Attribute {

	public ObjectType getEnclosingClassType();

	public void setEnclosingClassType(ObjectType enclosingClassType);

	public MethodRef getEnclosingMethod();

	/**
	 * Null is accepted and means that no method encloses the class.
	 */
	public void setEnclosingMethod(MethodRef enclosingMethod);
}
