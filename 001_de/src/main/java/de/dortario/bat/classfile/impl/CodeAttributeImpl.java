/*
 * A Code attribute that holds a code object until its method resolves attributes. getName gives
 * the string AttributesImpl.getAttributes(String) matches, and visitors are sent to
 * visitCode_attribute.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.CodeAttribute;

/**
 * A Code attribute; its code is set by BATFactory.createCode(CodeAttribute).
 */
public class CodeAttributeImpl extends AttributeImpl implements CodeAttribute {

	/**
	 * getCode returns null until the factory call has set it.
	 */
	private Code code;

	protected CodeAttributeImpl(Attributes attributes) {
		super(attributes);
	}

	void setCode(Code code) {
		this.code = code;
	}

	public Code getCode() {
		return code;
	}

	public String getName() {
		return "Code";
	}

	public void accept(BATVisitor visitor) {
		visitor.visitCode_attribute(this);
	}
}
