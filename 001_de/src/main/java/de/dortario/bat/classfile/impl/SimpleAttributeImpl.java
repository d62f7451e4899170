package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.SimpleAttribute;

/**
 * An attribute of any name, kept as its raw bytes (the info part of the class file entry).
 */
public class SimpleAttributeImpl extends AttributeImpl implements SimpleAttribute {

	private String name;

	/**
	 * Set and returned without copying, so the caller and this attribute share the array.
	 */
	private byte[] data;

	protected SimpleAttributeImpl(Attributes attributes) {
		super(attributes);
	}

	public String getName() {
		return name;
	}

	/**
	 * Null until set; getName returns whatever was set here.
	 */
	public void setAttribute_name(String name) {
		this.name = name;
	}

	public byte[] getAsByteArray() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void accept(BATVisitor visitor) {
		visitor.visitSimple_attribute(this);
	}
}
