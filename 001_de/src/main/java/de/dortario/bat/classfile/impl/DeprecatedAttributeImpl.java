/*
 * A Deprecated marker attribute with no data: its presence in an Attributes list is the whole
 * information, found by the name that getAttributes(String) matches.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.DeprecatedAttribute;

public class DeprecatedAttributeImpl extends AttributeImpl implements DeprecatedAttribute {

	protected DeprecatedAttributeImpl(Attributes attributes) {
		super(attributes);
	}

	public String getName() {
		return "Deprecated";
	}

	public void accept(BATVisitor visitor) {
		visitor.visitDeprecated_attribute(this);
	}
}
