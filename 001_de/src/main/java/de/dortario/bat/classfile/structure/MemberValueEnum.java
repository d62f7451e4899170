/*
 * An enum element value of an annotation: the enum's type and the name of its constant.
 */
package de.dortario.bat.classfile.structure;

import de.dortario.bat.type.ObjectType;

public interface MemberValueEnum extends MemberValue {

	public ObjectType getEnumType();

	public void setEnumType(ObjectType enumType);

	public String getConstantName();

	public void setConstantName(String constantName);
}
