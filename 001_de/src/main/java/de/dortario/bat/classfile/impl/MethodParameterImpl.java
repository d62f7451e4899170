package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.Annotation;
import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.ClassFileElement;
import de.dortario.bat.classfile.structure.MethodParameter;
import de.dortario.bat.type.ObjectType;
import de.dortario.bat.type.Type;
import de.dortario.bat.util.BATIterator;
import de.dortario.bat.util.EmptyIterator;
import de.dortario.bat.util.SimpleListIterator;

import java.util.ArrayList;

/**
 * A parameter of a method signature. It gets its annotations when the method resolves its
 * parameter annotation attributes. Equality is by type, like the signature's.
 */
public class MethodParameterImpl implements MethodParameter, AnnotationList {

	/**
	 * The element this parameter belongs to; getClassFile goes through it.
	 */
	private final ClassFileElement parent;

	private final Type type;

	private final ArrayList<Annotation> annotations = new ArrayList<Annotation>();

	/**
	 * @param name the parameter's source name; class files do not record it, so it is not kept
	 */
	public MethodParameterImpl(ClassFileElement parent, Type type, String name) {
		this.parent = parent;
		this.type = type;
	}

	public Type getType() {
		return type;
	}

	/**
	 * Delegates to the type.
	 */
	public Class<?> getRepresentedClass() {
		return type.getRepresentedClass();
	}

	/**
	 * Filled by MethodImpl.moveParameterAnnotations, which sets the annotation's parent first.
	 */
	public void addAnnotation(Annotation annotation) {
		annotations.add(annotation);
	}

	public void removeAnnotation(Annotation annotation) {
		annotations.remove(annotation);
	}

	public Annotation getDeclaredAnnotation(ObjectType annotationType) {
		for (Annotation annotation : annotations) {
			if (annotation.getType().equals(annotationType)) {
				return annotation;
			}
		}
		return null;
	}

	public BATIterator<Annotation> getDeclaredAnnotations() {
		if (annotations.isEmpty()) {
			return EmptyIterator.emptyIterator();
		}
		return new SimpleListIterator<Annotation>(annotations);
	}

	public boolean hasDeclaredAnnotations() {
		return !annotations.isEmpty();
	}

	/**
	 * Throws NullPointerException for a parameter of a signature without parent.
	 */
	public ClassFile getClassFile() {
		return parent.getClassFile();
	}

	/**
	 * Like its signature, a parameter does not call the visitor.
	 */
	public void accept(BATVisitor visitor) {
	}

	public boolean equals(Object o) {
		// Annotations and parent are ignored: any two int parameters are equal.
		return o instanceof MethodParameter && type.equals(((MethodParameter) o).getType());
	}

	public int hashCode() {
		// Matches equals, which compares only the type.
		return type.hashCode();
	}

	public String toString() {
		return type.toString();
	}
}
