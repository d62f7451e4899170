package de.dortario.bat.classfile.structure;

import de.dortario.bat.type.ObjectType;

/**
 * An entry of the InnerClasses attribute. Its parent is the attribute or, once resolved, the class
 * file. Inner class, outer class and name may each be null.
 */
public interface InnerClass extends ClassFileElement {

	public ClassFileElement getParent();

	public ObjectType getInnerClass();

	public void setInnerClass(ObjectType innerClass);

	public ObjectType getOuterClass();

	public void setOuterClass(ObjectType outerClass);

	/**
	 * Null for an anonymous class, whose entry gives no simple name.
	 */
	public String getName();

	public void setName(String name);

	/**
	 * The flags of this InnerClasses entry, kept apart from the class file's modifiers.
	 */
	public int getAccess_flags();

	public void setAccess_flags(int accessFlags);
}
