package de.dortario.bat.classfile.structure;

/**
 * The value of an annotation element; exactly one of the is... methods answers true.
 */
public interface MemberValue extends ClassFileElement {

	public boolean isConstant();

	public boolean isEnum();

	public boolean isClass();

	public boolean isAnnotation();

	/**
	 * Check these before casting to the matching MemberValue subinterface.
	 */
	public boolean isArray();
}
