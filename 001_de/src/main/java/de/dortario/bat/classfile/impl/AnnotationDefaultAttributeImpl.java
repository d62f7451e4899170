/*
 * Holds the default value of an annotation element as an attribute. BATFactory's member value
 * methods take this attribute as parent and call register through MemberValueHolder. Visitors are
 * sent to visitAnnotationDefault_attribute.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.AnnotationDefaultAttribute;
import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.MemberValue;

/**
 * The default value of an annotation type's element. It holds one member value: registering
 * another replaces it.
 */
public class AnnotationDefaultAttributeImpl extends AttributeImpl implements AnnotationDefaultAttribute,
		MemberValueHolder {

	/**
	 * Null until a member value is registered, so getDefaultValue returns null for a fresh
	 * attribute.
	 */
	private MemberValue defaultValue;

	protected AnnotationDefaultAttributeImpl(Attributes attributes) {
		super(attributes);
	}

	public void register(MemberValue memberValue) {
		this.defaultValue = memberValue;
	}

	public MemberValue getDefaultValue() {
		return defaultValue;
	}

	public String getName() {
		// The string that AttributesImpl.getAttributes(String) compares with the requested name.
		return "AnnotationDefault";
	}

	public void accept(BATVisitor visitor) {
		visitor.visitAnnotationDefault_attribute(this);
	}
}
