package de.dortario.bat.classfile.structure;

import de.dortario.bat.type.ObjectType;

public interface MemberValueClass extends MemberValue {

	public ObjectType getConstantClass();

	public void setConstantClass(ObjectType constantClass);
}
