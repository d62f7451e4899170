/*
 * Holds the exception types listed by an Exceptions attribute, owned by an Attributes container
 * through which getClassFile reaches the class file. Entries are added and removed one at a time
 * and read back through an UnmodifiableListIterator, and toString renders them as a throws clause.
 * newInstance builds a fresh, empty attribute tied to the given owner.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.ExceptionsAttribute;
import de.dortario.bat.type.ObjectType;
import de.dortario.bat.util.BATIterator;
import de.dortario.bat.util.UnmodifiableListIterator;

import java.util.ArrayList;

public class ExceptionsAttributeImpl implements ExceptionsAttribute {

	protected Attributes attributes;
	
	protected ArrayList<ObjectType> exceptions;
	
	/**
	 * Leaves both fields null, so toString, getExceptions, addException and getClassFile throw
	 * NullPointerException on an instance built this way.
	 */
	protected ExceptionsAttributeImpl(){
	}
	
	protected ExceptionsAttributeImpl(Attributes attributes){
		this.attributes = attributes;
		this.exceptions = new ArrayList<ObjectType>();
	}

	public String getName() {
		return "Exceptions";
	}

	public void accept(BATVisitor v) {
		v.visitExceptions_attribute(this);
	}

	public Attribute newInstance(Attributes owner) {
		return new ExceptionsAttributeImpl(owner);
	}
	
	/**
	 * Separators go only between entries: two entries A and B give "throws A, B", and an empty
	 * list gives "throws " with a trailing space.
	 */
	public String toString(){
		String string = "";
		
		for(int i = 0 ; i < this.exceptions.size() ; i++){
			string += this.exceptions.get(i);
			
			if(i + 1 < this.exceptions.size()){
				string += ", ";
			}
		}
		
		return "throws " + string;
	}

	public BATIterator<ObjectType> getExceptions() {
		return new UnmodifiableListIterator<ObjectType>(this.exceptions);
	}

	/**
	 * ArrayList.remove(Object) drops only the first equal entry and does nothing if the type is
	 * absent.
	 */
	public void removeException(ObjectType exception) {
		this.exceptions.remove(exception);
	}

	public Attributes getParentAttributes() {
		return this.attributes;
	}

	public ClassFile getClassFile() {
		return this.attributes.getClassFile();
	}

	public void addException(ObjectType exception) {
		this.exceptions.add(exception);
	}
}
