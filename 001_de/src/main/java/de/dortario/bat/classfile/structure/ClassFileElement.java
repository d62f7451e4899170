package de.dortario.bat.classfile.structure;

import java.io.Serializable;

/**
 * A part of the class file model. Every part reaches the class file it belongs to and takes a
 * visitor.
 */
public interface ClassFileElement extends Serializable {

	/**
	 * The class file this element belongs to; a class file returns itself. Symbolic references
	 * (FieldRef, MethodRef) belong to none and return null.
	 */
	public ClassFile getClassFile();

	/**
	 * Calls the visit method of the visitor that matches this kind of element.
	 */
	public void accept(BATVisitor visitor);
}
