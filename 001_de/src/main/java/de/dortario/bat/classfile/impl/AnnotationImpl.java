package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.Annotation;
import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.ClassFileElement;
import de.dortario.bat.classfile.structure.MemberValue;
import de.dortario.bat.classfile.structure.MemberValuePair;
import de.dortario.bat.type.ObjectType;
import de.dortario.bat.util.BATIterator;
import de.dortario.bat.util.UnmodifiableListIterator;

import java.util.ArrayList;

/**
 * An annotation with its element-value pairs in the order they were added. Its parent is where it
 * is declared: an annotations attribute, a ParameterAnnotation, a member value or, once resolved,
 * the class file, field, method or method parameter.
 */
public class AnnotationImpl implements Annotation {

	/**
	 * Not final, because setParent moves the annotation from the attribute or member value it was
	 * read into onto its resolved owner.
	 */
	private ClassFileElement parent;

	private final ObjectType type;

	private final boolean runtimeVisible;

	private final ArrayList<MemberValuePair> memberValuePairs = new ArrayList<MemberValuePair>();

	protected AnnotationImpl(ClassFileElement parent, ObjectType type, boolean runtimeVisible) {
		this.parent = parent;
		this.type = type;
		this.runtimeVisible = runtimeVisible;
	}

	protected void setParent(ClassFileElement parent) {
		this.parent = parent;
	}

	/**
	 * Duplicate names are kept. getDeclaredValue returns the first pair with a given name.
	 */
	void addMemberValuePair(MemberValuePair memberValuePair) {
		memberValuePairs.add(memberValuePair);
	}

	public ObjectType getType() {
		return type;
	}

	public boolean isRuntimeVisible() {
		return runtimeVisible;
	}

	public BATIterator<MemberValuePair> getMemberValuePairs() {
		return new UnmodifiableListIterator<MemberValuePair>(memberValuePairs);
	}

	/**
	 * Only the pairs stored here are searched. The result is null when no pair has the name, and
	 * the first match when several do.
	 */
	public MemberValue getDeclaredValue(String name) {
		for (MemberValuePair pair : memberValuePairs) {
			if (pair.getName().equals(name)) {
				return pair.getValue();
			}
		}
		return null;
	}

	public ClassFile getClassFile() {
		return parent.getClassFile();
	}

	public void accept(BATVisitor visitor) {
		visitor.visitAnnotation(this);
	}

	/**
	 * Shows only the type, never the member values.
	 */
	public String toString() {
		return "@" + type;
	}
}
