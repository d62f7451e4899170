/*
 * Builds the class file model. Each create method constructs an implementation object that already
 * knows its parent. It then casts the parent to its implementation class, AnnotationList or
 * MemberValueHolder, and calls the package-private adder or setter, so the new element is both
 * linked to its parent and held by it. A parent that implements the interface through some other
 * class fails that cast with ClassCastException. Short overloads delegate with null or 0 for the
 * values, and the attribute and member value methods share the add and register helpers.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.Annotation;
import de.dortario.bat.classfile.structure.AnnotationDefaultAttribute;
import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.ClassFileElement;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.CodeAttribute;
import de.dortario.bat.classfile.structure.ConstantValueAttribute;
import de.dortario.bat.classfile.structure.DeprecatedAttribute;
import de.dortario.bat.classfile.structure.EnclosingMethodAttribute;
import de.dortario.bat.classfile.structure.ExceptionHandler;
import de.dortario.bat.classfile.structure.ExceptionsAttribute;
import de.dortario.bat.classfile.structure.Field;
import de.dortario.bat.classfile.structure.Fields;
import de.dortario.bat.classfile.structure.InnerClass;
import de.dortario.bat.classfile.structure.InnerClassesAttribute;
import de.dortario.bat.classfile.structure.LineNumber;
import de.dortario.bat.classfile.structure.LineNumberTableAttribute;
import de.dortario.bat.classfile.structure.LocalVariable;
import de.dortario.bat.classfile.structure.LocalVariableTableAttribute;
import de.dortario.bat.classfile.structure.MemberValue;
import de.dortario.bat.classfile.structure.MemberValueAnnotation;
import de.dortario.bat.classfile.structure.MemberValueArray;
import de.dortario.bat.classfile.structure.MemberValueClass;
import de.dortario.bat.classfile.structure.MemberValueConstant;
import de.dortario.bat.classfile.structure.MemberValueEnum;
import de.dortario.bat.classfile.structure.MemberValuePair;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.classfile.structure.MethodParameter;
import de.dortario.bat.classfile.structure.MethodRef;
import de.dortario.bat.classfile.structure.MethodSignature;
import de.dortario.bat.classfile.structure.Methods;
import de.dortario.bat.classfile.structure.ParameterAnnotation;
import de.dortario.bat.classfile.structure.RuntimeInvisibleAnnotationsAttribute;
import de.dortario.bat.classfile.structure.RuntimeInvisibleParameterAnnotationsAttribute;
import de.dortario.bat.classfile.structure.RuntimeVisibleAnnotationsAttribute;
import de.dortario.bat.classfile.structure.RuntimeVisibleParameterAnnotationsAttribute;
import de.dortario.bat.classfile.structure.SignatureAttribute;
import de.dortario.bat.classfile.structure.SimpleAttribute;
import de.dortario.bat.classfile.structure.SourceFileAttribute;
import de.dortario.bat.classfile.structure.SyntheticAttribute;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.type.ObjectType;
import de.dortario.bat.type.Type;

/**
 * The create methods of BATFactory, which inherits them; they live here, where the protected
 * constructors and adders of the implementations are reachable. Each method creates an element and
 * registers it in the parent it is given.
 */
public class BATFactoryImpl {

	/**
	 * Protected, so only subclasses such as BATFactory and classes in this package can instantiate
	 * it; the methods are static and need no instance.
	 */
	protected BATFactoryImpl() {
	}

	/**
	 * There is no parent to register in, so both overloads only construct a ClassFileImpl.
	 */
	public static ClassFile createClassFile() {
		return new ClassFileImpl();
	}

	public static ClassFile createClassFile(String name, ObjectType superclass) {
		return new ClassFileImpl(name, superclass);
	}

	public static InnerClass createInnerClass(ClassFile classFile) {
		// Delegates with no inner or outer type, no name and access flags 0.
		return createInnerClass(classFile, null, null, null, 0);
	}

	/**
	 * This overload lists the inner class directly in the class file through
	 * ClassFileImpl.addInnerClass. The InnerClassesAttribute overload below lists it in the
	 * attribute instead.
	 */
	public static InnerClass createInnerClass(ClassFile classFile, ObjectType innerClass, ObjectType outerClass,
			String name, int accessFlags) {
		InnerClass result = new InnerClassImpl(classFile, innerClass, outerClass, name, accessFlags);
		((ClassFileImpl) classFile).addInnerClass(result);
		return result;
	}

	public static InnerClass createInnerClass(InnerClassesAttribute attribute) {
		return createInnerClass(attribute, null, null, null, 0);
	}

	public static InnerClass createInnerClass(InnerClassesAttribute attribute, ObjectType innerClass,
			ObjectType outerClass, String name, int accessFlags) {
		InnerClass result = new InnerClassImpl(attribute, innerClass, outerClass, name, accessFlags);
		((InnerClassesAttributeImpl) attribute).addInnerClass(result);
		return result;
	}

	/**
	 * Uses FieldImpl's one-argument constructor; as with the full overload, the field is
	 * registered in fields before it is returned.
	 */
	public static Field createField(Fields fields) {
		Field field = new FieldImpl(fields);
		((FieldsImpl) fields).add(field);
		return field;
	}

	public static Field createField(Fields fields, int modifiers, Type type, String name) {
		Field field = new FieldImpl(fields, modifiers, type, name);
		((FieldsImpl) fields).add(field);
		return field;
	}

	/**
	 * Modifiers 0 and a null name.
	 */
	public static Method createMethod(Methods methods) {
		return createMethod(methods, 0, null);
	}

	public static Method createMethod(Methods methods, int modifiers, String name) {
		Method method = new MethodImpl(methods, modifiers, name);
		((MethodsImpl) methods).add(method);
		return method;
	}

	/**
	 * Sets the signature parsed from the descriptor as the method's, replacing an earlier one.
	 */
	public static MethodSignature createMethodSignature(Method method, String descriptor) {
		// setSignature holds the MethodImpl cast and the assignment for all three Method
		// overloads.
		return setSignature(method, new MethodSignatureImpl(method, descriptor));
	}

	public static MethodSignature createMethodSignature(Method method, Class<?> returnType, Class<?>[] parameters) {
		return setSignature(method, new MethodSignatureImpl(method, returnType, parameters));
	}

	public static MethodSignature createMethodSignature(Method method, Type returnType, MethodParameter[] parameters) {
		return setSignature(method, new MethodSignatureImpl(method, returnType, parameters));
	}

	/**
	 * A MethodRef isn't a Method, so this overload sets the signature through MethodRefImpl rather
	 * than through setSignature.
	 */
	public static MethodSignature createMethodSignature(MethodRef methodRef, Class<?> returnType,
			Class<?>[] parameters) {
		MethodSignature signature = new MethodSignatureImpl(methodRef, returnType, parameters);
		((MethodRefImpl) methodRef).setMethodSignature(signature);
		return signature;
	}

	/**
	 * method must be a MethodImpl, or the cast throws ClassCastException.
	 */
	private static MethodSignature setSignature(Method method, MethodSignature signature) {
		((MethodImpl) method).setMethodSignature(signature);
		return signature;
	}

	/**
	 * A new, empty code as the method's code.
	 */
	public static Code createCode(Method method) {
		// With the method as owner, CodeImpl.getParent returns the method without climbing through
		// an attribute.
		Code code = new CodeImpl(method);
		((MethodImpl) method).setCode(code);
		return code;
	}

	/**
	 * A new, empty code held by the attribute; Method.resolveAttributes moves it to the method.
	 */
	public static Code createCode(CodeAttribute attribute) {
		// Owned by the attribute, so CodeImpl.getParent climbs from the attribute to the owner of
		// its Attributes to find the method.
		Code code = new CodeImpl(attribute);
		((CodeAttributeImpl) attribute).setCode(code);
		return code;
	}

	public static LocalVariable createLocalVariable(Code code) {
		// No name, type or range, and slot index 0.
		return createLocalVariable(code, null, null, null, null, 0);
	}

	/**
	 * @param end the first instruction after the variable's range (the anchor at the code's end)
	 */
	public static LocalVariable createLocalVariable(Code code, String name, Type type, Instruction start,
			Instruction end, int index) {
		// Added to the same list that CodeImpl.resolveAttributes later extends with variables
		// taken from local variable tables.
		LocalVariable localVariable = new LocalVariableImpl(code, name, type, start, end, index);
		((CodeImpl) code).addLocalVariable(localVariable);
		return localVariable;
	}

	public static LocalVariable createLocalVariable(LocalVariableTableAttribute attribute) {
		return createLocalVariable(attribute, null, null, null, null, 0);
	}

	public static LocalVariable createLocalVariable(LocalVariableTableAttribute attribute, String name, Type type,
			Instruction start, Instruction end, int index) {
		// Held by the table until CodeImpl.resolveAttributes moves it into the code and makes the
		// code its parent.
		LocalVariable localVariable = new LocalVariableImpl(attribute, name, type, start, end, index);
		((LocalVariableTableAttributeImpl) attribute).addLocalVariable(localVariable);
		return localVariable;
	}

	/**
	 * A handler at position index of the code's handlers (the position is its priority).
	 */
	public static ExceptionHandler createExceptionHandler(Code code, int index) {
		// Start, end, handler and catch type are all null; a null catch type means a handler for
		// any exception.
		return createExceptionHandler(code, index, null, null, null, null);
	}

	/**
	 * @param end the first instruction after the protected range (the anchor at the code's end)
	 * @param catchType null to catch any exception
	 */
	public static ExceptionHandler createExceptionHandler(Code code, int index, Instruction start, Instruction end,
			Instruction handler, ObjectType catchType) {
		// index goes to ArrayList.add(int, E), so it must lie between 0 and the current handler
		// count, and handlers from that position on move one place down. Example: with two
		// handlers, index 0 puts the new one first, index 2 appends it and index 3 throws
		// IndexOutOfBoundsException.
		ExceptionHandler exceptionHandler = new ExceptionHandlerImpl(code, start, end, handler, catchType);
		((CodeImpl) code).addExceptionHandler(index, exceptionHandler);
		return exceptionHandler;
	}

	public static LineNumber createLineNumber(LineNumberTableAttribute attribute) {
		// Uses LineNumberImpl's one-argument constructor, which gets no start instruction or line.
		LineNumber lineNumber = new LineNumberImpl(attribute);
		((LineNumberTableAttributeImpl) attribute).addLineNumber(lineNumber);
		return lineNumber;
	}

	/**
	 * CodeImpl.resolveAttributes keys on start and assigns line to it and to the following
	 * instructions.
	 */
	public static LineNumber createLineNumber(LineNumberTableAttribute attribute, Instruction start, int line) {
		LineNumber lineNumber = new LineNumberImpl(attribute, start, line);
		((LineNumberTableAttributeImpl) attribute).addLineNumber(lineNumber);
		return lineNumber;
	}

	/**
	 * Shared by the attribute create methods: it appends to the AttributesImpl list and returns
	 * the attribute with its own type, so callers need no cast. attributes must be an
	 * AttributesImpl.
	 */
	private static <A extends Attribute> A add(Attributes attributes, A attribute) {
		((AttributesImpl) attributes).add(attribute);
		return attribute;
	}

	/**
	 * The attribute gets its code from createCode(CodeAttribute).
	 */
	public static CodeAttribute createCodeAttribute(Attributes attributes) {
		return add(attributes, new CodeAttributeImpl(attributes));
	}

	public static ConstantValueAttribute createConstantValueAttribute(Attributes attributes) {
		return add(attributes, new ConstantValueAttributeImpl(attributes));
	}

	/**
	 * The attribute is already listed by the one-argument overload before its value is set.
	 */
	public static ConstantValueAttribute createConstantValueAttribute(Attributes attributes, Object value) {
		ConstantValueAttribute attribute = createConstantValueAttribute(attributes);
		attribute.setValue(value);
		return attribute;
	}

	public static SourceFileAttribute createSourceFileAttribute(Attributes attributes) {
		return add(attributes, new SourceFileAttributeImpl(attributes));
	}

	/**
	 * Same order as above: the attribute is listed first, then its source file is set.
	 */
	public static SourceFileAttribute createSourceFileAttribute(Attributes attributes, String sourceFile) {
		SourceFileAttribute attribute = createSourceFileAttribute(attributes);
		attribute.setSourceFile(sourceFile);
		return attribute;
	}

	/**
	 * DeprecatedAttributeImpl holds no value, so creating and listing it is all there is to do.
	 */
	public static DeprecatedAttribute createDeprecatedAttribute(Attributes attributes) {
		return add(attributes, new DeprecatedAttributeImpl(attributes));
	}

	public static SyntheticAttribute createSyntheticAttribute(Attributes attributes) {
		return add(attributes, new SyntheticAttributeImpl(attributes));
	}

	public static SignatureAttribute createSignatureAttribute(Attributes attributes) {
		return add(attributes, new SignatureAttributeImpl(attributes));
	}

	/**
	 * Its name is set with setAttribute_name.
	 */
	public static SimpleAttribute createSimpleAttribute(Attributes attributes) {
		return add(attributes, new SimpleAttributeImpl(attributes));
	}

	public static EnclosingMethodAttribute createEnclosingMethodAttribute(Attributes attributes) {
		return add(attributes, new EnclosingMethodAttributeImpl(attributes));
	}

	/**
	 * The value is made by a member value method with the attribute as parent.
	 */
	public static AnnotationDefaultAttribute createAnnotationDefaultAttribute(Attributes attributes) {
		// Starts with no default value; getDefaultValue returns null until a member value names
		// this attribute as parent.
		return add(attributes, new AnnotationDefaultAttributeImpl(attributes));
	}

	public static ExceptionsAttribute createExceptionsAttribute(Attributes attributes) {
		return add(attributes, new ExceptionsAttributeImpl(attributes));
	}

	public static InnerClassesAttribute createInnerClassesAttribute(Attributes attributes) {
		// Its entries come from createInnerClass(InnerClassesAttribute).
		return add(attributes, new InnerClassesAttributeImpl(attributes));
	}

	public static LineNumberTableAttribute createLineNumberTableAttribute(Attributes attributes) {
		return add(attributes, new LineNumberTableAttributeImpl(attributes));
	}

	public static LocalVariableTableAttribute createLocalVariableTableAttribute(Attributes attributes) {
		return add(attributes, new LocalVariableTableAttributeImpl(attributes));
	}

	/**
	 * The visible and invisible annotations attributes serve as createAnnotation parents, which
	 * cast them to AnnotationList.
	 */
	public static RuntimeVisibleAnnotationsAttribute createRuntimeVisibleAnnotationsAttribute(Attributes attributes) {
		return add(attributes, new RuntimeVisibleAnnotationsAttributeImpl(attributes));
	}

	public static RuntimeInvisibleAnnotationsAttribute createRuntimeInvisibleAnnotationsAttribute(
			Attributes attributes) {
		return add(attributes, new RuntimeInvisibleAnnotationsAttributeImpl(attributes));
	}

	/**
	 * Its entries come from the createParameterAnnotation overload of the same visibility.
	 */
	public static RuntimeVisibleParameterAnnotationsAttribute createRuntimeVisibleParameterAnnotationsAttribute(
			Attributes attributes) {
		return add(attributes, new RuntimeVisibleParameterAnnotationsAttributeImpl(attributes));
	}

	public static RuntimeInvisibleParameterAnnotationsAttribute createRuntimeInvisibleParameterAnnotationsAttribute(
			Attributes attributes) {
		return add(attributes, new RuntimeInvisibleParameterAnnotationsAttributeImpl(attributes));
	}

	/**
	 * The entry for the next parameter.
	 */
	public static ParameterAnnotation createParameterAnnotation(RuntimeVisibleParameterAnnotationsAttribute attribute) {
		// Each visibility has its own overload because each attribute implementation has its own
		// add.
		ParameterAnnotation parameterAnnotation = new ParameterAnnotationImpl(attribute);
		((RuntimeVisibleParameterAnnotationsAttributeImpl) attribute).add(parameterAnnotation);
		return parameterAnnotation;
	}

	public static ParameterAnnotation createParameterAnnotation(
			RuntimeInvisibleParameterAnnotationsAttribute attribute) {
		ParameterAnnotation parameterAnnotation = new ParameterAnnotationImpl(attribute);
		((RuntimeInvisibleParameterAnnotationsAttributeImpl) attribute).add(parameterAnnotation);
		return parameterAnnotation;
	}

	/**
	 * @param parent a class file, field, method, annotations attribute or ParameterAnnotation, which
	 *        gets the annotation added; or a MemberValueAnnotation, whose annotation it becomes
	 */
	public static Annotation createAnnotation(ClassFileElement parent, ObjectType type, boolean runtimeVisible) {
		// A MemberValueAnnotation holds a single annotation, so it is tested first and set rather
		// than added. Any other parent must implement AnnotationList or the cast throws
		// ClassCastException. The annotation keeps the parent given here until
		// AnnotationImpl.setParent changes it.
		AnnotationImpl annotation = new AnnotationImpl(parent, type, runtimeVisible);
		if (parent instanceof MemberValueAnnotationImpl) {
			((MemberValueAnnotationImpl) parent).setAnnotation(annotation);
		} else {
			((AnnotationList) parent).addAnnotation(annotation);
		}
		return annotation;
	}

	public static MemberValuePair createMemberValuePair(Annotation annotation) {
		// Pairs are appended, so getMemberValuePairs yields them in creation order and
		// getDeclaredValue finds the first pair with a matching name.
		MemberValuePair pair = new MemberValuePairImpl(annotation);
		((AnnotationImpl) annotation).addMemberValuePair(pair);
		return pair;
	}

	/*
	 * The member values: parent is a MemberValuePair (its value), a MemberValueArray (a further
	 * element) or an AnnotationDefaultAttribute (the default value).
	 */

	private static <V extends MemberValue> V register(ClassFileElement parent, V memberValue) {
		((MemberValueHolder) parent).register(memberValue);
		// Returns the value with its own type, so the create methods below need no cast. The
		// parent must implement MemberValueHolder, and an AnnotationDefaultAttribute keeps only
		// the last value registered.
		return memberValue;
	}

	public static <T> MemberValueConstant<T> createMemberValueConstant(ClassFileElement parent) {
		// T comes from the caller's target type, for example MemberValueConstant<Integer>.
		return register(parent, new MemberValueConstantImpl<T>(parent));
	}

	public static MemberValueEnum createMemberValueEnum(ClassFileElement parent) {
		return register(parent, new MemberValueEnumImpl(parent));
	}

	public static MemberValueClass createMemberValueClass(ClassFileElement parent) {
		return register(parent, new MemberValueClassImpl(parent));
	}

	/**
	 * Its annotation is made by createAnnotation with this value as parent.
	 */
	public static MemberValueAnnotation createMemberValueAnnotation(ClassFileElement parent) {
		// The value is registered first; a later createAnnotation call with it as parent fills it
		// through setAnnotation.
		return register(parent, new MemberValueAnnotationImpl(parent));
	}

	public static MemberValueArray createMemberValueArray(ClassFileElement parent) {
		// The returned array can itself be the parent of further member values, each registered as
		// another element.
		return register(parent, new MemberValueArrayImpl(parent));
	}
}
