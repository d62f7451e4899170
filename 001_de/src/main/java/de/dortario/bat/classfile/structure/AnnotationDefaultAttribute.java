package de.dortario.bat.classfile.structure;

/**
 * An AnnotationDefault attribute; its value is made by the BATFactory member value methods with
 * this attribute as parent.
 */
public interface AnnotationDefaultAttribute extends Attribute {

	/**
	 * MethodImpl.resolveAttributes moves this value to getAnnotationDefaultValue.
	 */
	public MemberValue getDefaultValue();
}
