/*
 * Holds an array-valued annotation member as an ordered list of nested member values, each of
 * which may itself be any member value kind. As a MemberValueHolder it appends every registered
 * value, so builders fill it the same way they fill a pair. Readers walk the elements through an
 * iterator over the live list.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.ClassFileElement;
import de.dortario.bat.classfile.structure.MemberValue;
import de.dortario.bat.classfile.structure.MemberValueArray;
import de.dortario.bat.util.BATIterator;
import de.dortario.bat.util.UnmodifiableListIterator;

import java.util.ArrayList;

public class MemberValueArrayImpl implements MemberValueArray, MemberValueHolder
{
	/**
	 * The parent of this <code>MemberValueArrayImpl</code>.
	 */
	protected ClassFileElement parent;

	ArrayList<MemberValue> memberValues;

	public MemberValueArrayImpl(ClassFileElement parent)
	{
		this.parent = parent;
		memberValues = new ArrayList<MemberValue>();
	}

	public BATIterator<MemberValue> getValues()
	{
		return new UnmodifiableListIterator<MemberValue>(memberValues);
	}

	protected void add(MemberValue memberValue)
	{
		memberValues.add(memberValue);
	}

	/**
	 * Same effect as add but public through MemberValueHolder; both append, so element order
	 * follows call order.
	 */
	public void register(MemberValue memberValue)
	{
		memberValues.add(memberValue);
	}

	/**
	 * Removes only the first element equal to the argument; nothing changes when it is absent.
	 */
	public void removeValue(MemberValue memberValue)
	{
		memberValues.remove(memberValue);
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
		return false;
	}

	public boolean isAnnotation()
	{
		return false;
	}

	public boolean isArray()
	{
		return true;
	}

	public ClassFileElement getParent()
	{
		return parent;
	}

	public ClassFile getClassFile()
	{
		return parent.getClassFile();
	}

	public void accept(BATVisitor v)
	{
			v.visitMemberValueArray(this);
	}
}
