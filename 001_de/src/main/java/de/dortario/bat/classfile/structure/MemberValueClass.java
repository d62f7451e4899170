/*
 * A class element value of an annotation, holding its type.
 */
package de.dortario.bat.classfile.structure;

import de.dortario.bat.type.Type;

public interface MemberValueClass extends MemberValue {

	public Type getConstantClass();

	public void setConstantClass(Type constantClass);
}
