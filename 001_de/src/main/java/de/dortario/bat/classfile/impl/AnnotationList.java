package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.Annotation;

/**
 * An element that holds annotations; BATFactory.createAnnotation adds a new annotation to its
 * parent through it.
 */
public interface AnnotationList {

	/**
	 * BATFactory.createAnnotation calls this right after constructing the annotation, for every
	 * parent except a MemberValueAnnotation.
	 */
	public void addAnnotation(Annotation annotation);

	public void removeAnnotation(Annotation annotation);
}
