package de.dortario.bat.classfile.structure;

import de.dortario.bat.util.BATIterator;

/**
 * The fields of one class file.
 */
public interface Fields extends ClassFileElement {

	/**
	 * Names may repeat; getDeclaredField(String) then returns the first declared one.
	 */
	public BATIterator<Field> getDeclaredFields();

	/**
	 * The first declared field of that name, or null.
	 */
	public Field getDeclaredField(String name);

	public void removeField(Field field);
}
