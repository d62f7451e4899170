/*
 * Represents an enum-constant annotation member value as the enum's ObjectType plus the constant's
 * name, both filled in through setters after construction. Only isEnum answers true, and accept
 * routes the visitor to its enum-value handler.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.ClassFileElement;
import de.dortario.bat.classfile.structure.MemberValueEnum;
import de.dortario.bat.type.ObjectType;

public class MemberValueEnumImpl implements MemberValueEnum
{

	/**
	 * The parent of this <code>MemberValueEnumImpl</code>.
	 */
	protected ClassFileElement parent;

	/**
	 * Both type and constantName start as null and stay so until their setters run.
	 */
	ObjectType type;

	String constantName;

	public MemberValueEnumImpl(ClassFileElement parent) {
		this.parent = parent;
	}

	public ObjectType getEnumType() {
		return type;
	}

	public void setEnumType(ObjectType type) {
		this.type = type;
	}

	public String getConstantName() {
		return constantName;
	}

	public void setConstantName(String constantName) {
		this.constantName = constantName;
	}

	public boolean isConstant() {
		return false;
	}

	public boolean isEnum() {
		return true;
	}

	public boolean isClass() {
		return false;
	}

	public boolean isAnnotation() {
		return false;
	}

	public boolean isArray() {
		return false;
	}

	public ClassFileElement getParent() {
		return parent;
	}

	/**
	 * Looks up the class file through parent, which must be non-null.
	 */
	public ClassFile getClassFile() {
		return parent.getClassFile();
	}

	public void accept(BATVisitor v) {
		v.visitMemberValueEnum(this);
	}
	
}
