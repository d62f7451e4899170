package de.dortario.bat.classfile.structure;

import de.dortario.bat.util.BATIterator;

/**
 * The attributes of a class file, field, method or code, in the order they were added.
 */
public interface Attributes extends ClassFileElement {

	public BATIterator<Attribute> getAttributes();

	/**
	 * The attributes with that class file name, e.g. "Code" or "SourceFile".
	 */
	public BATIterator<Attribute> getAttributes(String name);

	/**
	 * MethodImpl calls this only after its loop over getAttributes has ended.
	 */
	public void removeAttribute(Attribute attribute);
}
