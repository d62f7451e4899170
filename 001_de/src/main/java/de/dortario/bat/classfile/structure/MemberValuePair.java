package de.dortario.bat.classfile.structure;

/**
 * An element-value pair of an annotation; its value is made by the BATFactory member value
 * methods with this pair as parent.
 */
public interface MemberValuePair extends ClassFileElement {

	/**
	 * The name of the annotation element that this value is given for.
	 */
	public String getName();

	public void setName(String name);

	public MemberValue getValue();
}
