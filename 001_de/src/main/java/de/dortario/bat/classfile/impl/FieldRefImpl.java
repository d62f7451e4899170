/*
 * Identifies a field by declaring class type, field name and field type, built from descriptor
 * strings, from BAT types, from a reflection Field, from a BAT Field or by looking up a declared
 * field of a Class. equals and hashCode use exactly these three parts, so references built from
 * different sources compare equal and hash alike. It is not attached to any class file:
 * getClassFile returns null and accept does nothing.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.FieldRef;
import de.dortario.bat.type.ObjectType;
import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.Type;

import java.lang.reflect.Field;

public class FieldRefImpl implements FieldRef {

	private final String fieldName;
	
	private final Type fieldType;
	
	private final ReferenceType declaringClassType;

	protected FieldRefImpl(String declaringClassName, String fieldName, String fieldDescriptor) {
		// Names are interned in the constructors that take a name string; the two constructors
		// that copy from a field object keep the name as given.
		this.fieldName = fieldName.intern();
		this.fieldType = Type.parseTypeDescriptor(fieldDescriptor);
		this.declaringClassType = Type.getObjectType(declaringClassName);
	}
	
	protected FieldRefImpl(ReferenceType declaringClass, String fieldName, Type fieldType) {
		this.fieldName = fieldName.intern();
		this.fieldType = fieldType;
		this.declaringClassType = declaringClass;
	}
	
	protected FieldRefImpl(Field field){
		this.fieldName = field.getName();
		this.fieldType = Type.getType(field.getType());
		this.declaringClassType = (ObjectType) Type.getType(field.getDeclaringClass());
	}
	
	protected FieldRefImpl(de.dortario.bat.classfile.structure.Field field){	
		this.fieldName = field.getName();
		this.fieldType = field.getType();
		this.declaringClassType = field.getDeclaringClassType();
	}
	
	protected FieldRefImpl(Class declaringClass, String fieldName) throws SecurityException, NoSuchFieldException{
		this.fieldName = fieldName.intern();
		// getDeclaredField finds only fields declared directly on that class, not inherited ones,
		// and throws NoSuchFieldException otherwise.
		this.fieldType = Type.getType(declaringClass.getDeclaredField(fieldName).getType());
		this.declaringClassType = (ObjectType) Type.getType(declaringClass);
	}

	public String getFieldName() {
		return this.fieldName;
	}

	public Type getFieldType() {
		return this.fieldType;
	}

	public ReferenceType getDeclaringClassType() {
		return this.declaringClassType;
	}
	
	public boolean equals(Object other){
		// Any FieldRef implementation can be equal to this one when class type, name and type all
		// match.
		if(!(other instanceof FieldRef)){
			return false;
		}
		
		FieldRef otherFieldRef = (FieldRef) other;
		
		if(this.getDeclaringClassType().equals(otherFieldRef.getDeclaringClassType())
				&& this.getFieldName().equals(otherFieldRef.getFieldName())
				&& this.getFieldType().equals(otherFieldRef.getFieldType())){
			return true;
		}
		else{
			return false;
		}
	}
	
	public int hashCode(){
		// XOR of the three part hashes, consistent with equals since both use the same parts.
		return this.getDeclaringClassType().hashCode() ^ this.getFieldName().hashCode() ^ this.getFieldType().hashCode();
	}

	public ClassFile getClassFile() {
		return null;
	}

	public void accept(BATVisitor v) {
	}

}
