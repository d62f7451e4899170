package de.dortario.bat.classfile.structure;

/**
 * An attribute as the class file format defines it.
 */
public interface Attribute extends ClassFileElement {

	/**
	 * The attribute's name in the class file, e.g. "Code".
	 */
	public String getName();

	/**
	 * The list that holds this attribute, from which removeAttribute takes it.
	 */
	public Attributes getParentAttributes();
}
