/*
 * Models an annotation used as the value of another annotation's element, nesting a whole
 * Annotation inside it. Only isAnnotation answers true, and accept dispatches to the visitor's
 * annotation-value method.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.Annotation;
import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.ClassFileElement;
import de.dortario.bat.classfile.structure.MemberValueAnnotation;

public class MemberValueAnnotationImpl implements MemberValueAnnotation {
	
	/**
	 * The parent of this <code>MemberValueAnnotationImpl</code>.
	 */
	protected ClassFileElement parent;

	Annotation annotation;

	public MemberValueAnnotationImpl(ClassFileElement parent) {
		this.parent = parent;
	}

	public Annotation getAnnotation() {
		return annotation;
	}

	/**
	 * Protected, so only this package or subclasses attach the nested annotation; until then
	 * getAnnotation returns null.
	 */
	protected void setAnnotation(Annotation a) {
		this.annotation = a;
	}

	public boolean isConstant() {
		return false;
	}

	public boolean isEnum() {
		return false;
	}

	public boolean isClass() {
		return false;
	}

	public boolean isAnnotation() {
		return true;
	}

	public boolean isArray() {
		return false;
	}

	public ClassFileElement getParent() {
		return parent;
	}

	/**
	 * Delegates up the parent chain, so parent must be non-null.
	 */
	public ClassFile getClassFile() {
		return parent.getClassFile();
	}

	public void accept(BATVisitor v) {
		v.visitMemberValueAnnotation(this);
	}
	
	
}
