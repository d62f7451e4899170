/*
 * One entry of an InnerClasses attribute: inner class type, outer class type, simple name and
 * access flags, with a parent element that owns it. The parent can be a class file or the
 * attribute itself, and getClassFile simply asks the parent. The one-argument constructors leave
 * the entry empty for the setters to fill, and toString prints a comment-style summary that skips
 * null parts.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.ClassFileElement;
import de.dortario.bat.classfile.structure.InnerClass;
import de.dortario.bat.classfile.structure.InnerClassesAttribute;
import de.dortario.bat.type.ObjectType;

import java.lang.reflect.Modifier;

public class InnerClassImpl implements InnerClass {

	protected ClassFileElement parent;
	
	protected ObjectType innerClass;
	
	protected ObjectType outerClass;
	
	protected int access_flags;

	protected String name;

	public InnerClassImpl(ClassFileElement parent, ObjectType innerClass, ObjectType outerClass, String name, int access_flags){
		this.parent = parent;
		this.innerClass = innerClass;
		this.outerClass = outerClass;
		this.name = name;
		this.access_flags = access_flags;
	}
	
	public InnerClassImpl(ClassFile parent){
		this.parent = parent;
	}
	
	public InnerClassImpl(InnerClassesAttribute parent){
		this.parent = parent;
	}
	
	public int getAccess_flags(){
		return this.access_flags;
	}
	
	public ObjectType getInnerClass(){
		return this.innerClass;
	}
	
	public ObjectType getOuterClass(){
		return this.outerClass;
	}

	public void accept(BATVisitor v) {
		v.visitInnerClass(this);
	}
	
	public String toString(){
		String string = "/* ";
		
		string += Modifier.toString(access_flags);
		if(access_flags != 0) string += " ";

		boolean addSpace = false;
		if(this.getInnerClass() != null){
			string += "inner class: " + this.getInnerClass();
			addSpace = true;
		}
		
		if(this.getOuterClass() != null){
			if(addSpace){
				string += ", ";
			}
			else{
				addSpace = true;
			}
			string += "outer class: " + this.getOuterClass();
		}
		
		if(this.getInnerClass() != null){
			if(addSpace){
				string += ", ";
			}

			string += "name: " + this.getName();
		}
		
		string += " */";
		
		return string;
	}

	public ClassFile getClassFile() {
		return this.parent.getClassFile();
	}

	public String getName() {
		return this.name;
	}
	
	public void setAccess_flags(int access_flags){
		this.access_flags = access_flags;
	}
	
	public void setInnerClass(ObjectType newInnerClass){
		// Compares by identity, so an equal but distinct object still replaces the field; the
		// result is the same either way.
		if(this.innerClass == newInnerClass){
			return;
		}
		
		this.innerClass = newInnerClass;
	}
	
	public void setOuterClass(ObjectType newOuterClass){
		if(this.outerClass == newOuterClass){
			return;
		}
		
		this.outerClass = newOuterClass;
	}
	
	public void setName(String name){
		this.name = name;
	}

	public ClassFileElement getParent() {
		return this.parent;
	}

	/**
	 * Only a ClassFile can be set here; an attribute parent can only come through the constructor.
	 */
	protected void setParent(ClassFile parent) {
		this.parent = parent;
	}
}
