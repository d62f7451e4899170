package de.dortario.bat.classfile.structure;

/**
 * A ConstantValue attribute. The value keeps its type (Integer 0 is not Float 0).
 */
public interface ConstantValueAttribute extends Attribute {

	public Object getValue();

	/**
	 * The boxed type counts: Integer 0 and Float 0 are different values.
	 */
	public void setValue(Object value);
}
