package de.dortario.bat.classfile.structure;

import de.dortario.bat.util.BATIterator;

/**
 * The annotations of one method parameter in a parameter annotations attribute.
 */
public interface ParameterAnnotation extends ClassFileElement {

	/**
	 * Equivalence matches these annotations in any order.
	 */
	public BATIterator<Annotation> getAnnotations();
}
