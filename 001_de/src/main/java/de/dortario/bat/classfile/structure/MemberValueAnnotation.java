package de.dortario.bat.classfile.structure;

/**
 * A nested annotation as element value; the annotation is made by BATFactory.createAnnotation
 * with this value as parent.
 */
public interface MemberValueAnnotation extends MemberValue {

	/**
	 * The annotation's parent is this value, not an annotated element.
	 */
	public Annotation getAnnotation();
}
