/*
 * Keeps the fields of one class file in the order they were added; add is package-private, so only
 * code in this package fills the list. The declared lookups cover every field, while getField and
 * getFields see only public ones. Name lookups scan the list linearly and return the first match.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.Field;
import de.dortario.bat.classfile.structure.Fields;
import de.dortario.bat.util.BATIterator;
import de.dortario.bat.util.UnmodifiableListIterator;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;

public class FieldsImpl implements Fields {

	protected ClassFile parent;
	
	protected ArrayList<Field> fields;
	
	FieldsImpl(ClassFileImpl parent){
		this.parent = parent;
		this.fields = new ArrayList<Field>();
	}
	
	void add(Field f){
		this.fields.add(f);
	}
	
	public BATIterator<Field> getDeclaredFields() {
		return new UnmodifiableListIterator<Field>(this.fields);
	}

	public Field getDeclaredField(String name) {
		Iterator<Field> it = this.fields.iterator();
		Field f;
		
		while(it.hasNext()){
			f = it.next();
			if(f.getName().equals(name)){
				return f;
			}
		}
		
		return null;
	}

	public void accept(BATVisitor v) {
		v.visitFields(this);
	}

	public ClassFile getClassFile() {
		return this.parent;
	}

	public BATIterator<Field> getFields() {
		ArrayList<Field> resultList = new ArrayList<Field>();
		Iterator<Field> it = this.fields.iterator();
		Field current;
		
		while(it.hasNext()){
			current = it.next();
			if(Modifier.isPublic(current.getModifiers())){
				resultList.add(current);
			}
		}
		
		return new UnmodifiableListIterator<Field>(resultList);
	}

	/**
	 * Only public fields count: a private field x is found by getDeclaredField("x") but here
	 * yields null.
	 */
	public Field getField(String name) {
		Iterator<Field> it = this.fields.iterator();
		Field f;
		
		while(it.hasNext()){
			f = it.next();
			if(Modifier.isPublic(f.getModifiers()) && f.getName().equals(name)){
				return f;
			}
		}

		return null;
	}

	public void removeField(Field f) {
		if(f == null) return;
		this.fields.remove(f);
	}

	/**
	 * Removes only a public field; for any other name getField returns null and the guarded
	 * overload does nothing.
	 */
	public void removeField(String name) {
		this.removeField(getField(name));
	}
	
	/**
	 * Every field, the last included, is followed by ",\n".
	 */
	public String toString(){
		String result = "Fields: {\n";
		
		Iterator it = this.fields.iterator();
		while(it.hasNext()){
			result += it.next() + ",\n";
		}
		
		result += "}\n";
		
		return result;
	}

}
