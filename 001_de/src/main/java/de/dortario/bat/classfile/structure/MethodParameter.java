package de.dortario.bat.classfile.structure;

import de.dortario.bat.type.ObjectType;
import de.dortario.bat.type.Type;
import de.dortario.bat.util.BATIterator;

/**
 * A parameter of a method signature with the annotations declared on it.
 */
public interface MethodParameter extends ClassFileElement {

	/**
	 * A long or double parameter takes two stack slots and counts as one value.
	 */
	public Type getType();

	public Class<?> getRepresentedClass();

	public Annotation getDeclaredAnnotation(ObjectType annotationType);

	public BATIterator<Annotation> getDeclaredAnnotations();

	public boolean hasDeclaredAnnotations();
}
