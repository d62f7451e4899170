package de.dortario.bat.classfile.structure;

import de.dortario.bat.type.ObjectType;
import de.dortario.bat.type.Type;
import de.dortario.bat.util.BATIterator;

/**
 * A field of a class file. Its container is the class file's Fields.
 */
public interface Field extends ClassFileElement {

	public Fields getFields();

	public ObjectType getDeclaringClassType();

	public String getName();

	public void setName(String name);

	public Type getType();

	public void setType(Type type);

	public int getModifiers();

	public void setModifiers(int modifiers);

	/**
	 * The constant value (Integer, Long, Float, Double or String), or null.
	 */
	public Object getConstantValue();

	/**
	 * The boxed type counts, so an Integer 0 and a Float 0 are different constants.
	 */
	public void setConstantValue(Object constantValue);

	public boolean isDeprecated();

	/**
	 * Sets the deprecated flag (the spelling is the one its callers use).
	 */
	public void setDepreceted(boolean deprecated);

	public boolean isSynthetic();

	public void setSynthetic(boolean synthetic);

	/**
	 * Holds ConstantValue, Deprecated, Synthetic and annotation attributes until
	 * resolveAttributes() folds them in and removes them.
	 */
	public Attributes getAttributes();

	/**
	 * Folds the ConstantValue, Deprecated, Synthetic and annotation attributes into this field and
	 * removes them from getAttributes().
	 */
	public void resolveAttributes();

	public Annotation getDeclaredAnnotation(ObjectType annotationType);

	public BATIterator<Annotation> getDeclaredAnnotations();

	public boolean hasDeclaredAnnotations();
}
