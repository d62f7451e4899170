package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.ClassFile;

/**
 * What the attribute implementations made by BATFactory share: the Attributes they belong to.
 */
abstract class AttributeImpl implements Attribute {

	/**
	 * Final, so an attribute never moves to another Attributes.
	 */
	protected final Attributes attributes;

	protected AttributeImpl(Attributes attributes) {
		this.attributes = attributes;
	}

	public Attributes getParentAttributes() {
		return attributes;
	}

	/**
	 * The class file is reached through the owner of these attributes.
	 */
	public ClassFile getClassFile() {
		return attributes.getClassFile();
	}

	public String toString() {
		return getName();
	}
}
