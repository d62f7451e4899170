package de.dortario.bat.classfile.structure;

import de.dortario.bat.type.ObjectType;
import de.dortario.bat.util.BATIterator;

/**
 * An annotation: its type and its element-value pairs.
 */
public interface Annotation extends ClassFileElement {

	public ObjectType getType();

	/**
	 * Tells the two retentions apart once MethodImpl has merged them into one list.
	 */
	public boolean isRuntimeVisible();

	public BATIterator<MemberValuePair> getMemberValuePairs();

	/**
	 * The value of the first pair with that name, or null.
	 */
	public MemberValue getDeclaredValue(String name);
}
