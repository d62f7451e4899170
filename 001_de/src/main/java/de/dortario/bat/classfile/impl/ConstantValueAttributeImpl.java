/*
 * A ConstantValue attribute holding one Object value, set through setValue, for example by
 * createConstantValueAttribute(attributes, value); visitors are sent to
 * visitConstantValue_attribute.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ConstantValueAttribute;

public class ConstantValueAttributeImpl extends AttributeImpl implements ConstantValueAttribute {

	/**
	 * Null until set; setValue doesn't check the value's type.
	 */
	private Object value;

	protected ConstantValueAttributeImpl(Attributes attributes) {
		super(attributes);
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public String getName() {
		return "ConstantValue";
	}

	public void accept(BATVisitor visitor) {
		visitor.visitConstantValue_attribute(this);
	}
}
