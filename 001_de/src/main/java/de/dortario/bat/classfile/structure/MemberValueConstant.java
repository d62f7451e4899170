package de.dortario.bat.classfile.structure;

/**
 * A constant element value: Byte, Character, Short, Integer, Long, Float, Double, Boolean or
 * String.
 */
public interface MemberValueConstant<T> extends MemberValue {

	public T getValue();

	/**
	 * Keep the boxed type: equals treats Integer 1 and Long 1 as different.
	 */
	public void setValue(T value);
}
