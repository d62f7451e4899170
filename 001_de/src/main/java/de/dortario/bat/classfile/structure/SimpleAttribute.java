package de.dortario.bat.classfile.structure;

/**
 * An attribute the model does not know, kept as its name and its bytes.
 */
public interface SimpleAttribute extends Attribute {

	public void setAttribute_name(String name);

	/**
	 * Equivalence compares these bytes one by one.
	 */
	public byte[] getAsByteArray();

	public void setData(byte[] data);
}
