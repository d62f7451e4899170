/*
 * A Synthetic attribute carries no data besides its name; MethodImpl.resolveAttributes turns it
 * into the 0x1000 modifier bit and drops it from the method's attributes.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.SyntheticAttribute;

public class SyntheticAttributeImpl extends AttributeImpl implements SyntheticAttribute {

	protected SyntheticAttributeImpl(Attributes attributes) {
		super(attributes);
	}

	public String getName() {
		return "Synthetic";
	}

	public void accept(BATVisitor visitor) {
		visitor.visitSynthetic_attribute(this);
	}
}
