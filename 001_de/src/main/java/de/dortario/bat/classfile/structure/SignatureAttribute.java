package de.dortario.bat.classfile.structure;

/**
 * A Signature attribute, holding the generic signature as written in the class file.
 */
public interface SignatureAttribute extends Attribute {

	public String getSignature();

	/**
	 * Give the signature in class file syntax; it is kept as written.
	 */
	public void setSignature(String signature);
}
