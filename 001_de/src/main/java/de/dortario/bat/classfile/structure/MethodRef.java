package de.dortario.bat.classfile.structure;

import de.dortario.bat.type.ReferenceType;

/**
 * A symbolic reference to a method: declaring class, name and signature.
 */
public interface MethodRef extends ClassFileElement {

	/**
	 * As a symbolic reference this has no class file, so getClassFile() returns null.
	 */
	public ReferenceType getDeclaringClassType();

	public String getMethodName();

	public MethodSignature getMethodSignature();
}
