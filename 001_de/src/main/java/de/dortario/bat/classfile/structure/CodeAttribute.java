package de.dortario.bat.classfile.structure;

/**
 * A Code attribute, holding the code made by BATFactory.createCode(CodeAttribute).
 */
public interface CodeAttribute extends Attribute {

	/**
	 * Its getParent() stays null until Method.resolveAttributes() takes this code over.
	 */
	public Code getCode();
}
