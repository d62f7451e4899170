/*
 * Represents a method's LocalVariableTable attribute as an ordered, growable list of LocalVariable
 * entries tied to the Attributes holder it belongs to. Callers fill it through addLocalVariable
 * and read it through an iterator that wraps the live list. The enclosing ClassFile is reached by
 * going through the holder.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.LocalVariable;
import de.dortario.bat.classfile.structure.LocalVariableTableAttribute;
import de.dortario.bat.util.BATIterator;
import de.dortario.bat.util.UnmodifiableListIterator;

import java.util.ArrayList;

/**
 * @see LocalVariableTableAttribute
 * @see Attribute
 * 
 */
public class LocalVariableTableAttributeImpl implements LocalVariableTableAttribute {
	
	/**
	 * The holder of this <code>LocalVariableTableAttributeImpl</code>.
	 */
	protected Attributes attributes;

	/**
	 * Keeps insertion order and allows duplicates; removeLocalVariable drops only the first entry
	 * equal to its argument and does nothing if none matches.
	 */
	protected ArrayList<LocalVariable> localVariables;

	// create a new LocalVariableTableAttributeImpl
	protected LocalVariableTableAttributeImpl() {
		localVariables = new ArrayList<LocalVariable> (5);
	}

	// create a new LocalVariableTableAttributeImpl in the context of its holder
	// attributes
	protected LocalVariableTableAttributeImpl(Attributes attributes) {
		localVariables = new ArrayList<LocalVariable> (5);
		this.attributes = attributes;
	}

	public String getName() {
		return "LocalVariableTable";
	}

	public BATIterator<LocalVariable> getLocalVariables() {
		return new UnmodifiableListIterator<LocalVariable> (localVariables);
	}

	public void accept(BATVisitor v) {
		v.visitLocalVariableTable_attribute(this);
	}

	public void removeLocalVariable(LocalVariable localVariable) {
		localVariables.remove(localVariable);
	}

	/**
	 * Creates an empty table bound to newAttributes; the entries of this table are not carried
	 * over.
	 */
	public Attribute newInstance(Attributes newAttributes) {
		return new LocalVariableTableAttributeImpl(newAttributes);
	}

	public Attributes getParentAttributes() {
		return this.attributes;
	}

	/**
	 * Requires a holder: the no-argument constructor leaves attributes null, and this call then
	 * throws NullPointerException.
	 */
	public ClassFile getClassFile() {
	
		return this.attributes.getClassFile();
	}

	public void addLocalVariable(LocalVariable localVariable) {
		localVariables.add(localVariable);
	}

	public String toString() {
		return "LocalVariableTableAttribute";
	}
	
}
