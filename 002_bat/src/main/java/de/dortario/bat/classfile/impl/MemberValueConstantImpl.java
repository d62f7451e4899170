package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.ClassFileElement;
import de.dortario.bat.classfile.structure.MemberValueConstant;

/**
 * A constant element value (Byte, Character, Short, Integer, Long, Float, Double, Boolean or
 * String). The value stays null until setValue is called.
 */
public class MemberValueConstantImpl<T> implements MemberValueConstant<T> {

	/**
	 * The parent of this <code>MemberValueConstantImpl</code>.
	 */
	protected ClassFileElement parent;

	/**
	 * It is package-private, so code in this package can set it without setValue. It is null until
	 * set.
	 */
	T value;

	public MemberValueConstantImpl(ClassFileElement parent) {
		this.parent = parent;
	}

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}

	/**
	 * Exactly one of the five is* tests returns true, and for a constant it is this one.
	 */
	public boolean isConstant() {
		return true;
	}

	public boolean isEnum() {
		return false;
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

	public ClassFile getClassFile() {
		// The class file is found through the parent, so parent must not be null.
		return parent.getClassFile();
	}

	public void accept(BATVisitor v) {
		v.visitMemberValueConstant(this);
	}
}
