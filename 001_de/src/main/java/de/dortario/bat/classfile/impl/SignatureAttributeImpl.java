/*
 * Carries a Signature attribute's string, null until setSignature runs, and reports itself to
 * visitSignature_attribute. MethodImpl.resolveAttributes does not fold this kind, so it stays in a
 * method's attributes list.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.SignatureAttribute;

public class SignatureAttributeImpl extends AttributeImpl implements SignatureAttribute {

	private String signature;

	protected SignatureAttributeImpl(Attributes attributes) {
		super(attributes);
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getName() {
		return "Signature";
	}

	public void accept(BATVisitor visitor) {
		visitor.visitSignature_attribute(this);
	}
}
