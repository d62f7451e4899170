/*
 * An EnclosingMethod attribute holding the enclosing class type and method reference. Each is kept
 * in a field that starts null and is set on its own through its setter. Visitors are sent to
 * visitEnclosingMethod_attribute.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.EnclosingMethodAttribute;
import de.dortario.bat.classfile.structure.MethodRef;
import de.dortario.bat.type.ObjectType;

public class EnclosingMethodAttributeImpl extends AttributeImpl implements EnclosingMethodAttribute {

	private ObjectType enclosingClassType;

	/**
	 * Can stay null while the class type is set; nothing here ties the two fields together.
	 */
	private MethodRef enclosingMethod;

	protected EnclosingMethodAttributeImpl(Attributes attributes) {
		super(attributes);
	}

	public ObjectType getEnclosingClassType() {
		return enclosingClassType;
	}

	public void setEnclosingClassType(ObjectType enclosingClassType) {
		this.enclosingClassType = enclosingClassType;
	}

	public MethodRef getEnclosingMethod() {
		return enclosingMethod;
	}

	public void setEnclosingMethod(MethodRef enclosingMethod) {
		this.enclosingMethod = enclosingMethod;
	}

	public String getName() {
		return "EnclosingMethod";
	}

	public void accept(BATVisitor visitor) {
		visitor.visitEnclosingMethod_attribute(this);
	}
}
