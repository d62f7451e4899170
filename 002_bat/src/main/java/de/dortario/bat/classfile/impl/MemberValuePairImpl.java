/*
 * Binds one annotation element name to its single member value within an owning Annotation. As a
 * MemberValueHolder it keeps only the latest value, so register and setMemberValue act the same
 * and each overwrites the previous one.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.Annotation;
import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.MemberValue;
import de.dortario.bat.classfile.structure.MemberValuePair;

public class MemberValuePairImpl implements MemberValuePair, MemberValueHolder
{
	
	/**
	 * The parent of this <code>MemberValuePairImpl</code>.
	 */
	private Annotation annotation;

	/**
	 * Name and value both start null until set.
	 */
	private String memberName;

	private MemberValue memberValue;

	public MemberValuePairImpl(Annotation annotation)
	{
		this.annotation = annotation;
	}

	public String getName()
	{

		return this.memberName;
	}

	public void setName(String memberName)
	{

		this.memberName = memberName;
	}

	public MemberValue getValue()
	{

		return this.memberValue;
	}

	public void setMemberValue(MemberValue memberValue)
	{

		this.memberValue = memberValue;
	}

	public void register(MemberValue memberValue)
	{
		this.memberValue=memberValue;
	}

	public Annotation getParentAnnotation()
	{

		return annotation;
	}

	public ClassFile getClassFile()
	{

		return annotation.getClassFile();
	}

	public void accept(BATVisitor v)
	{

			v.visitMemberValuePair(this);
	}
	
}
