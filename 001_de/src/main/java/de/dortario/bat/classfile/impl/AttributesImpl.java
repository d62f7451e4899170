/*
 * Keeps an owner's attributes in one ArrayList that BATFactory fills through add and
 * CodeImpl.resolveAttributes shrinks through removeAttribute. The one-argument getAttributes wraps
 * the live list, so later adds and removes show through it. The by-name overload filters on
 * getName into a fresh list, so later changes don't reach it.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.ClassFileElement;
import de.dortario.bat.util.BATIterator;
import de.dortario.bat.util.UnmodifiableListIterator;

import java.util.ArrayList;

/**
 * The attributes of one class file, field, method or code (the owner), in insertion order.
 */
public class AttributesImpl implements Attributes {

	/**
	 * CodeImpl.getParent reads this through getOwner to climb from a Code attribute to the element
	 * whose attributes hold it.
	 */
	private final ClassFileElement owner;

	private final ArrayList<Attribute> attributes = new ArrayList<Attribute>();

	AttributesImpl(ClassFileElement owner) {
		this.owner = owner;
	}

	ClassFileElement getOwner() {
		return owner;
	}

	/**
	 * Package-private, so outside code adds attributes through BATFactoryImpl's create methods,
	 * which call it.
	 */
	void add(Attribute attribute) {
		attributes.add(attribute);
	}

	/**
	 * A view of the live list.
	 */
	public BATIterator<Attribute> getAttributes() {
		return new UnmodifiableListIterator<Attribute>(attributes);
	}

	/**
	 * The attributes with that name, copied at the call.
	 */
	public BATIterator<Attribute> getAttributes(String name) {
		ArrayList<Attribute> named = new ArrayList<Attribute>();
		for (Attribute attribute : attributes) {
			if (attribute.getName().equals(name)) {
				named.add(attribute);
			}
		}
		return new UnmodifiableListIterator<Attribute>(named);
	}

	/**
	 * ArrayList.remove drops only the first equal entry; an attribute that isn't held is ignored.
	 */
	public void removeAttribute(Attribute attribute) {
		attributes.remove(attribute);
	}

	public ClassFile getClassFile() {
		return owner.getClassFile();
	}

	public void accept(BATVisitor visitor) {
		visitor.visitAttributes(this);
	}

	public String toString() {
		return attributes.toString();
	}
}
