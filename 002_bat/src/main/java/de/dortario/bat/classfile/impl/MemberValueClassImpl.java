/*
 * Represents a class-literal annotation member value, storing the referenced Type set after
 * construction. Only isClass answers true, and accept routes the visitor to its class-value
 * handler.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.ClassFileElement;
import de.dortario.bat.classfile.structure.MemberValueClass;
import de.dortario.bat.type.Type;

public class MemberValueClassImpl implements MemberValueClass
{

	/**
	 * The parent of this <code>MemberValueClassImpl</code>.
	 */
	protected ClassFileElement parent;

	/**
	 * Null until setConstantClass is called; the constructor records only the parent.
	 */
	Type constantClass;

	public Type getConstantClass()
	{

		return constantClass;
	}

	public void setConstantClass(Type constantClass)
	{

			this.constantClass = constantClass;
	}

	public MemberValueClassImpl(ClassFileElement parent)
	{

		this.parent = parent;
	}

	public boolean isConstant()
	{
		return false;
	}

	public boolean isEnum()
	{
		return false;
	}

	public boolean isClass()
	{
		return true;
	}

	public boolean isAnnotation()
	{
		return false;
	}

	public boolean isArray()
	{
		return false;
	}

	public ClassFileElement getParent()
	{
	
		return parent;
	}

	/**
	 * Resolves the class file through the parent, so parent must not be null.
	 */
	public ClassFile getClassFile()
	{
	
		return parent.getClassFile();
	}

	public void accept(BATVisitor v)
	{
	
			v.visitMemberValueClass(this);
	}
	
}
