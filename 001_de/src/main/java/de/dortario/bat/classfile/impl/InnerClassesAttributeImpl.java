/*
 * Models an InnerClasses attribute as an ordered list of InnerClass entries owned by an Attributes
 * container. Entries are added and removed one by one, read through an UnmodifiableListIterator
 * and printed one per line. newInstance gives a fresh, empty attribute tied to the given owner.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.InnerClass;
import de.dortario.bat.classfile.structure.InnerClassesAttribute;
import de.dortario.bat.util.BATIterator;
import de.dortario.bat.util.UnmodifiableListIterator;

import java.util.ArrayList;

public class InnerClassesAttributeImpl implements InnerClassesAttribute {

	private Attributes attributes;
	
	private ArrayList<InnerClass> innerClasses;
	
	/**
	 * Nothing in this class sets attributes later, so getClassFile throws NullPointerException on
	 * an instance built this way.
	 */
	protected InnerClassesAttributeImpl(){
		this.innerClasses = new ArrayList<InnerClass>();
	}
	
	protected InnerClassesAttributeImpl(Attributes attributes){
		this.innerClasses = new ArrayList<InnerClass>();
		this.attributes = attributes;
	}

	public String getName() {
		return "InnerClasses";
	}

	public void accept(BATVisitor v) {
		v.visitInnerClass_attribute(this);
	}

	public Attribute newInstance(Attributes owner) {
		return new InnerClassesAttributeImpl(owner);
	}

	public BATIterator<InnerClass> getInnerClasses() {
		return new UnmodifiableListIterator<InnerClass>(this.innerClasses);
	}

	/**
	 * Drops only the first equal entry; the removed entry keeps its parent reference.
	 */
	public void removeInnerClass(InnerClass iC) {
		this.innerClasses.remove(iC);
	}

	public Attributes getParentAttributes() {
		return this.attributes;
	}

	public ClassFile getClassFile() {
		return this.attributes.getClassFile();
	}

	public void addInnerClass(InnerClass ic) {
		this.innerClasses.add(ic);
	}
	
	/**
	 * Walks the same iterator that getInnerClasses hands out; every entry, the last included, is
	 * followed by ",\n".
	 */
	public String toString(){
		String result = "InnerClassesAttribute: {\n";
		
		BATIterator<InnerClass> enumeration = this.getInnerClasses();
		while(enumeration.hasNext()){
			result += enumeration.next() + ",\n";
		}
		
		result += "}\n";
		
		return result;
	}

}
