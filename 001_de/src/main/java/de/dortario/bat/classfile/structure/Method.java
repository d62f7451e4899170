package de.dortario.bat.classfile.structure;

import de.dortario.bat.type.ObjectType;
import de.dortario.bat.util.BATIterator;

/**
 * A method of a class file. Its container is the class file's Methods; its signature is set
 * through BATFactory.createMethodSignature.
 */
public interface Method extends ClassFileElement {

	public Methods getMethods();

	public String getName();

	public void setName(String name);

	public int getModifiers();

	public void setModifiers(int modifiers);

	/**
	 * Equivalence checks compare this by its descriptor, so two separately made signatures can
	 * match.
	 */
	public MethodSignature getMethodSignature();

	/**
	 * The same object as getMethodSignature().
	 */
	public MethodSignature getSignature();

	/**
	 * The code, or null for an abstract or native method.
	 */
	public Code getCode();

	/**
	 * The local variable slots the code needs: the parameters' (one more for this unless the
	 * method is static) and every slot the code's instructions and local variables use.
	 */
	public int getMaxLocals();

	public boolean isDeprecated();

	public void setDeprecated(boolean deprecated);

	public boolean isSynthetic();

	public void setSynthetic(boolean synthetic);

	public void addException(ObjectType exceptionType);

	public void removeException(ObjectType exceptionType);

	/**
	 * Includes the types from an Exceptions attribute once resolveAttributes() has run.
	 */
	public BATIterator<ObjectType> getExceptionTypes();

	/**
	 * The default value of an annotation type's element, or null.
	 */
	public MemberValue getAnnotationDefaultValue();

	/**
	 * Holds Code, Exceptions, Deprecated, Synthetic, AnnotationDefault and annotation attributes
	 * until resolveAttributes() folds them in and removes them.
	 */
	public Attributes getAttributes();

	/**
	 * Folds the Code, Exceptions, Deprecated, Synthetic, AnnotationDefault, annotation and
	 * parameter annotation attributes into this method and removes them from getAttributes().
	 * The code becomes this method's; its own attributes stay for Code.resolveAttributes().
	 */
	public void resolveAttributes();

	public Annotation getDeclaredAnnotation(ObjectType annotationType);

	public BATIterator<Annotation> getDeclaredAnnotations();

	public boolean hasDeclaredAnnotations();
}
