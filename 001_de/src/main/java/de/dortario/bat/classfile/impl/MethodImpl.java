/*
 * Holds one method of the class file model: name, access bits, signature, code, thrown types,
 * deprecation, annotation default and annotations. A reader builds it through the protected
 * constructor and the package-private setters, then calls resolveAttributes, which reads each raw
 * attribute into these fields. The parameter annotation branch reaches into the signature, so
 * setMethodSignature has to run first when such an attribute is present. getMaxLocals and toString
 * derive their results from the fields alone, and accept reports only the method itself to the
 * visitor.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.Annotation;
import de.dortario.bat.classfile.structure.AnnotationDefaultAttribute;
import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.ClassFileElement;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.CodeAttribute;
import de.dortario.bat.classfile.structure.DeprecatedAttribute;
import de.dortario.bat.classfile.structure.ExceptionsAttribute;
import de.dortario.bat.classfile.structure.LocalVariable;
import de.dortario.bat.classfile.structure.MemberValue;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.classfile.structure.MethodSignature;
import de.dortario.bat.classfile.structure.Methods;
import de.dortario.bat.classfile.structure.ParameterAnnotation;
import de.dortario.bat.classfile.structure.RuntimeInvisibleAnnotationsAttribute;
import de.dortario.bat.classfile.structure.RuntimeInvisibleParameterAnnotationsAttribute;
import de.dortario.bat.classfile.structure.RuntimeVisibleAnnotationsAttribute;
import de.dortario.bat.classfile.structure.RuntimeVisibleParameterAnnotationsAttribute;
import de.dortario.bat.classfile.structure.SyntheticAttribute;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LocalVariableInstruction;
import de.dortario.bat.type.ObjectType;
import de.dortario.bat.util.BATIterator;
import de.dortario.bat.util.EmptyIterator;
import de.dortario.bat.util.SimpleListIterator;
import de.dortario.bat.util.UnmodifiableListIterator;

import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * A method of a class file. resolveAttributes folds its attributes into plain members; the
 * annotations of both retentions end up in one list, as in ClassFileImpl and FieldImpl.
 */
public class MethodImpl implements Method, AnnotationList {

	/**
	 * Owning collection; getClassFile asks it, so a method built with null here throws
	 * NullPointerException there.
	 */
	private final Methods methods;

	private String name;

	/**
	 * Class file access flags; after construction, bit 0x1000 (synthetic) changes only through
	 * setSynthetic.
	 */
	private int modifiers;

	private MethodSignature signature;

	private final Attributes attributes;

	private Code code;

	private boolean isDeprecated;

	/**
	 * Thrown types in the order added; duplicates stay, and removeException drops only the first
	 * equal entry.
	 */
	private final ArrayList<ObjectType> exceptionTypes = new ArrayList<ObjectType>();

	private final ArrayList<Annotation> annotations = new ArrayList<Annotation>();

	/**
	 * Value of an AnnotationDefault attribute, or null if the method had none.
	 */
	private MemberValue annotationDefaultValue;

	protected MethodImpl(Methods methods, int modifiers, String name) {
		this.methods = methods;
		this.modifiers = modifiers;
		this.name = name;
		this.attributes = new AttributesImpl(this);
	}

	void setMethodSignature(MethodSignature signature) {
		this.signature = signature;
	}

	void setCode(Code code) {
		this.code = code;
	}

	public Methods getMethods() {
		return methods;
	}

	public ClassFile getClassFile() {
		return methods.getClassFile();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getModifiers() {
		return modifiers;
	}

	// ACC_SYNTHETIC (0x1000) is kept: only setSynthetic changes it
	public void setModifiers(int modifiers) {
		// Example: flags 0x1009 and setModifiers(0x0001) give 0x1001; the static bit is dropped
		// and the synthetic bit survives.
		this.modifiers = modifiers | (this.modifiers & 0x1000);
	}

	public MethodSignature getMethodSignature() {
		return signature;
	}

	public MethodSignature getSignature() {
		return signature;
	}

	public Code getCode() {
		return code;
	}

	public int getMaxLocals() {
		// Starts from the signature's stack pops plus one slot for the receiver of a non-static
		// method; e.g. an instance method whose signature pops 2 starts at 3.
		int maxLocals = (signature == null ? 0 : signature.getStackPops()) + (Modifier.isStatic(modifiers) ? 0 : 1);
		if (code != null) {
			// Walks the instruction chain from the first instruction until one reports
			// isNoInstruction, raising the count to the highest slot any local variable
			// instruction touches.
			for (Instruction i = code.getFirstInstruction(); !i.isNoInstruction(); i = i.getNextInstruction()) {
				if (i instanceof LocalVariableInstruction) {
					LocalVariableInstruction access = (LocalVariableInstruction) i;
					// A two-slot access at index 4 uses slots 4 and 5, so the count becomes at
					// least 6.
					maxLocals = Math.max(maxLocals, access.getVariableIndex() + access.getVariableWidth());
				}
			}
			// Local variable table entries count too, even ones that no instruction reaches.
			for (LocalVariable variable : code.getLocalVariables()) {
				maxLocals = Math.max(maxLocals, variable.getVariableIndex() + variable.getType().getStackSize());
			}
		}
		return maxLocals;
	}

	public boolean isDeprecated() {
		return isDeprecated;
	}

	public void setDeprecated(boolean deprecated) {
		this.isDeprecated = deprecated;
	}

	// 0x1000 is the synthetic access flag
	public boolean isSynthetic() {
		return (modifiers & 0x1000) == 0x1000;
	}

	public void setSynthetic(boolean synthetic) {
		if (synthetic) {
			modifiers |= 0x1000;
		} else {
			modifiers &= ~0x1000;
		}
	}

	public void addException(ObjectType exceptionType) {
		exceptionTypes.add(exceptionType);
	}

	public void removeException(ObjectType exceptionType) {
		exceptionTypes.remove(exceptionType);
	}

	public BATIterator<ObjectType> getExceptionTypes() {
		return new UnmodifiableListIterator<ObjectType>(exceptionTypes);
	}

	public MemberValue getAnnotationDefaultValue() {
		return annotationDefaultValue;
	}

	public Attributes getAttributes() {
		return attributes;
	}

	/**
	 * Removes the folded attributes after the loop, so the list is not changed while iterated. A
	 * parameter annotations attribute gives its i-th entry's annotations to the i-th parameter.
	 */
	public void resolveAttributes() {
		ArrayList<Attribute> toRemove = new ArrayList<Attribute>();
		for (Attribute attribute : attributes.getAttributes()) {
			if (attribute instanceof CodeAttribute) {
				// Replaces code set earlier through setCode and makes this method the parent of
				// the code; the cast needs a CodeImpl.
				code = ((CodeAttribute) attribute).getCode();
				((CodeImpl) code).setParent(this);
			} else if (attribute instanceof ExceptionsAttribute) {
				for (ObjectType exceptionType : ((ExceptionsAttribute) attribute).getExceptions()) {
					// Appends to the list, so types added before this call stay in front.
					exceptionTypes.add(exceptionType);
				}
			} else if (attribute instanceof DeprecatedAttribute) {
				isDeprecated = true;
			} else if (attribute instanceof SyntheticAttribute) {
				// Goes through setSynthetic, so the flag lands in the modifier bits where
				// isSynthetic reads it.
				setSynthetic(true);
			} else if (attribute instanceof AnnotationDefaultAttribute) {
				annotationDefaultValue = ((AnnotationDefaultAttribute) attribute).getDefaultValue();
			} else if (attribute instanceof RuntimeVisibleAnnotationsAttribute) {
				// Visible and invisible annotations join one list in the order the attributes
				// appear.
				moveAnnotations(((RuntimeVisibleAnnotationsAttribute) attribute).getAnnotations(), this);
			} else if (attribute instanceof RuntimeInvisibleAnnotationsAttribute) {
				moveAnnotations(((RuntimeInvisibleAnnotationsAttribute) attribute).getAnnotations(), this);
			} else if (attribute instanceof RuntimeVisibleParameterAnnotationsAttribute) {
				moveParameterAnnotations(((RuntimeVisibleParameterAnnotationsAttribute) attribute)
						.getParameterAnnotations());
			} else if (attribute instanceof RuntimeInvisibleParameterAnnotationsAttribute) {
				moveParameterAnnotations(((RuntimeInvisibleParameterAnnotationsAttribute) attribute)
						.getParameterAnnotations());
			} else {
				// Any other kind, such as a Signature attribute, stays in the attributes list
				// untouched.
				continue;
			}
			toRemove.add(attribute);
		}
		// Folded attributes leave the list, so a second call of resolveAttributes finds nothing
		// more to fold and adds no duplicate exceptions or annotations.
		for (Attribute attribute : toRemove) {
			attributes.removeAttribute(attribute);
		}
	}

	private void moveParameterAnnotations(BATIterator<ParameterAnnotation> parameterAnnotations) {
		int index = 0;
		for (ParameterAnnotation parameterAnnotation : parameterAnnotations) {
			// Entry i goes to parameter i, counting from 0; this needs a non-null signature whose
			// parameters are MethodParameterImpl instances.
			moveAnnotations(parameterAnnotation.getAnnotations(),
					(MethodParameterImpl) signature.getParameter(index++));
		}
	}

	/**
	 * The bound lets one helper serve both this method and a parameter: each annotation first gets
	 * target as parent, then joins its list.
	 */
	private static <T extends AnnotationList & ClassFileElement> void moveAnnotations(BATIterator<Annotation> source,
			T target) {
		for (Annotation annotation : source) {
			((AnnotationImpl) annotation).setParent(target);
			target.addAnnotation(annotation);
		}
	}

	public void addAnnotation(Annotation annotation) {
		annotations.add(annotation);
	}

	public void removeAnnotation(Annotation annotation) {
		annotations.remove(annotation);
	}

	public Annotation getDeclaredAnnotation(ObjectType annotationType) {
		for (Annotation annotation : annotations) {
			// The first annotation with an equal type wins; null comes back when none matches.
			if (annotation.getType().equals(annotationType)) {
				return annotation;
			}
		}
		return null;
	}

	public BATIterator<Annotation> getDeclaredAnnotations() {
		if (annotations.isEmpty()) {
			return EmptyIterator.emptyIterator();
		}
		return new SimpleListIterator<Annotation>(annotations);
	}

	public boolean hasDeclaredAnnotations() {
		return !annotations.isEmpty();
	}

	public void accept(BATVisitor visitor) {
		visitor.visitMethod(this);
	}

	public String toString() {
		// Example: flags 0x0009, name m and descriptor (I)V give "public static m(I)V"; with flags
		// 0 no leading space is written.
		return Modifier.toString(modifiers) + (modifiers != 0 ? " " : "") + name
				+ (signature == null ? "" : signature.getDescriptor());
	}
}
