/*
 * Models one field of a class file: modifiers, name, type, constant value, deprecation flag and
 * annotations, plus an Attributes container it creates for itself. The declaring class is reached
 * through the owning Fields. resolveAttributes turns raw ConstantValue, Deprecated, Synthetic and
 * annotation attributes into these properties and drops them from the container, so the properties
 * stay at their defaults until that call has run on a filled container. The synthetic flag has no
 * field of its own and lives in bit 0x1000 of the modifiers.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.Annotation;
import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.ConstantValueAttribute;
import de.dortario.bat.classfile.structure.DeprecatedAttribute;
import de.dortario.bat.classfile.structure.Field;
import de.dortario.bat.classfile.structure.Fields;
import de.dortario.bat.classfile.structure.RuntimeInvisibleAnnotationsAttribute;
import de.dortario.bat.classfile.structure.RuntimeVisibleAnnotationsAttribute;
import de.dortario.bat.classfile.structure.SyntheticAttribute;
import de.dortario.bat.type.ObjectType;
import de.dortario.bat.type.Type;
import de.dortario.bat.util.BATIterator;
import de.dortario.bat.util.EmptyIterator;
import de.dortario.bat.util.SimpleListIterator;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;

public class FieldImpl implements Field, AnnotationList{

	protected int modifiers;
	
	protected String name;
	
	protected Type type;
	
	protected Attributes attributes;

	protected Fields fields;
	
	/**
	 * Annotations from both visible and invisible annotation attributes share this one list in the
	 * order they were met, and duplicates are kept.
	 */
	private final ArrayList<Annotation> annotations; 
	
	protected Object constantValue;
	
	protected boolean isDeprecated;
	
	/**
	 * Name and type stay null here, so getTypeDescriptor and toString throw NullPointerException
	 * until setType has been called.
	 */
	protected FieldImpl(Fields fields){
		this.fields = fields;
		this.attributes = new AttributesImpl(this);
		this.annotations = new ArrayList<Annotation>();
	}
	
	protected FieldImpl(Fields fields, int modifiers, Type type, String name){
		this.fields = fields;
		this.modifiers = modifiers;
		this.type = type;
		this.name = name;
		this.attributes = new AttributesImpl(this);
		this.annotations = new ArrayList<Annotation>();
	}
	
	public ClassFile getDeclaringClass(){
		return this.getClassFile();	
	}
	
	public String getDeclaringClassName(){
		return this.getDeclaringClass().getName();	
	}
	
	public String getName(){
		return this.name;
	}
	
	public int getModifiers(){
		return this.modifiers;
	}
	
	// ACC_SYNTHETIC (0x1000) is kept: only setSynthetic changes it
	public void setModifiers(int modifiers){
		// Example: with current modifiers 0x1009 and argument 0x0002 the result is 0x1002.
		this.modifiers = modifiers | (this.modifiers & 0x1000);
	}
	
	public Type getType(){
		return this.type;
	}
	
	public void accept(BATVisitor v){
		v.visitField(this);
	}
	
	public Attributes getAttributes(){
		return this.attributes;
	}
	
	public Fields getFields() {
		return this.fields;
	}
	
	public ClassFile getClassFile() {
		return this.fields.getClassFile();
	}
	
	public String toString(){
		// A space is added only when some modifier bit is set, so with modifiers 0 the text starts
		// directly with the type descriptor; the attributes follow on their own line.
		return Modifier.toString(getModifiers()) + (getModifiers() != 0 ? " " : "") + this.getTypeDescriptor() + " " + this.getName() + "\n" + this.getAttributes() + "\n";
	}

	public Object getConstantValue() {
		return this.constantValue;
	}
	
	public void setConstantValue(Object constantValue){
		this.constantValue = constantValue;
	}

	public boolean isDeprecated() {
		return this.isDeprecated;
	}
	
	/**
	 * Only the flag changes; no Deprecated attribute is added to or removed from the container.
	 */
	public void setDepreceted(boolean deprecated){
		this.isDeprecated = deprecated;
	}

	// 0x1000 is the synthetic access flag
	public boolean isSynthetic() {
		// Only that bit decides: modifiers 0x1001 give true, 0x0001 give false.
		if((this.modifiers & 0x1000) == 0x1000){
			return true;
		}
		else{
			return false;
		}
	}
	
	public void setSynthetic(boolean synthetic){
		if(synthetic){
			this.modifiers |= 0x1000;
		}
		else{
			// Clears that bit alone, so 0x1009 becomes 0x0009.
			this.modifiers &= ~0x1000;
		}
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(Type type) {
		this.type = type;
	}
	
	public String getTypeDescriptor(){
		return this.type.getTypeDescriptor();
	}

	/**
	 * Returns the declaring class of a class member.
	 * @return ObjectType of the class which contains the member declaration.
	 */
	public ObjectType getDeclaringClassType() {
		return this.getDeclaringClass().getType();
	}
	
	public void resolveAttributes() {
		BATIterator<Attribute> attributesEnum = this.attributes.getAttributes();
		Attribute current;
		ConstantValueAttribute currentConstantValue_attribute;
		RuntimeVisibleAnnotationsAttribute currentRuntimeVisibleAnnotations_attribute;
		RuntimeInvisibleAnnotationsAttribute currentRuntimeInvisibleAnnotations_attribute;
		// Removals are collected and done after the loop so the container is not changed while its
		// iterator is still walking it.
		ArrayList<Attribute> toRemove = new ArrayList<Attribute>();
		
		
		BATIterator<Annotation> annotations;
		AnnotationImpl currentAnnotation;

		while(attributesEnum.hasNext()){
			current = attributesEnum.next();
			if(current instanceof ConstantValueAttribute){
				currentConstantValue_attribute = (ConstantValueAttribute) current;
				// If several ConstantValue attributes are present, the last one met wins.
				this.constantValue = currentConstantValue_attribute.getValue();
				toRemove.add(currentConstantValue_attribute);
			}
			else if(current instanceof DeprecatedAttribute){
				this.isDeprecated = true;
				toRemove.add(current);
			}
			else if(current instanceof SyntheticAttribute){
				this.setSynthetic(true);
				toRemove.add(current);
			}
			else if(current instanceof RuntimeVisibleAnnotationsAttribute){
				currentRuntimeVisibleAnnotations_attribute = (RuntimeVisibleAnnotationsAttribute) current;
				annotations = currentRuntimeVisibleAnnotations_attribute.getAnnotations();
				
				while(annotations.hasNext()){
					// Each annotation must be an AnnotationImpl, or the cast throws
					// ClassCastException; setParent makes this field its owner before it joins the
					// list.
					currentAnnotation = (AnnotationImpl) annotations.next();
					currentAnnotation.setParent(this);
					this.addAnnotation(currentAnnotation);
				}
				toRemove.add(currentRuntimeVisibleAnnotations_attribute);
			}
			else if(current instanceof RuntimeInvisibleAnnotationsAttribute){
				currentRuntimeInvisibleAnnotations_attribute = (RuntimeInvisibleAnnotationsAttribute) current;
				annotations = currentRuntimeInvisibleAnnotations_attribute.getAnnotations();
				
				while(annotations.hasNext()){
					currentAnnotation = (AnnotationImpl) annotations.next();
					currentAnnotation.setParent(this);
					this.addAnnotation(currentAnnotation);
				}
				toRemove.add(currentRuntimeInvisibleAnnotations_attribute);
			}
		}
		
		// Attributes of any other kind stay in the container. Because the handled ones are
		// removed, a second call finds none of them and does not add the annotations twice.
		for(Attribute attr : toRemove){
			this.attributes.removeAttribute(attr);
		}
	}

	public void addAnnotation(Annotation a) {
		this.annotations.add(a);
	}

	public void removeAnnotation(Annotation a) {
		this.annotations.remove(a);
	}

	/**
	 * Matches by equals on the annotation type; getDeclaredAnnotation below returns the first such
	 * match, or null when there is none.
	 */
	public boolean isDeclaredAnnotationPresent(ObjectType annotationType) {
		for(Annotation a : annotations)
			if(a.getType().equals(annotationType))
				return true;
		return false;
	}

	public Annotation getDeclaredAnnotation(ObjectType annotationType) {
		for(Annotation a : annotations)
			if(a.getType().equals(annotationType))
				return a;
		return null;
	}

	public BATIterator<Annotation> getDeclaredAnnotations() {
		// An empty list yields the shared empty iterator instead of a new list iterator.
		if(this.annotations.size() < 1)
			return EmptyIterator.emptyIterator();
		else
			return new SimpleListIterator<Annotation>(this.annotations);
	}
	
	public boolean hasDeclaredAnnotations() {
		if(this.annotations == null)
			return false;
		else if (this.annotations.size() > 0)
			return true;
		return false;
	}
}
