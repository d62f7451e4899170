package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.FieldRef;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.classfile.structure.MethodRef;
import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.Type;

import java.lang.reflect.Constructor;

/**
 * The create methods of ReferenceFactory, which inherits them; they live here, where the
 * protected constructors of the reference implementations are reachable.
 */
public class ReferenceFactoryImpl {

	/**
	 * Only subclasses may call it; every member is static.
	 */
	protected ReferenceFactoryImpl() {
	}

	/**
	 * The field declared (not inherited) by declaringClass.
	 */
	public static FieldRef createFieldRef(Class<?> declaringClass, String fieldName)
			throws SecurityException, NoSuchFieldException {
		return new FieldRefImpl(declaringClass, fieldName);
	}

	public static FieldRef createFieldRef(ReferenceType declaringClassType, String fieldName, Type fieldType) {
		return new FieldRefImpl(declaringClassType, fieldName, fieldType);
	}

	public static FieldRef createFieldRef(String declaringClassName, String fieldName, String fieldDescriptor) {
		return new FieldRefImpl(declaringClassName, fieldName, fieldDescriptor);
	}

	/**
	 * @param declaringClassName a dotted class name, or an array descriptor such as "[I"
	 */
	public static MethodRef createMethodRef(String declaringClassName, String methodName, String methodDescriptor) {
		// The signature takes the ref as its parent, so it can only be set once the ref exists.
		MethodRefImpl ref = new MethodRefImpl(Type.getReferenceType(declaringClassName), methodName);
		ref.setMethodSignature(new MethodSignatureImpl(ref, methodDescriptor));
		return ref;
	}

	/**
	 * A reference without signature; BATFactory.createMethodSignature(MethodRef, ...) adds it.
	 */
	public static MethodRef createMethodRef(ReferenceType declaringClassType, String methodName) {
		return new MethodRefImpl(declaringClassType, methodName);
	}

	/**
	 * The constructor as method "&lt;init&gt;" returning void.
	 */
	public static MethodRef createMethodRef(Constructor<?> constructor) {
		// Named by the declaring class's binary name, as Class.getName gives it.
		MethodRefImpl ref = new MethodRefImpl(Type.getObjectType(constructor.getDeclaringClass().getName()),
				"<init>");
		// Built from the constructor's parameter types only.
		ref.setMethodSignature(new MethodSignatureImpl(ref, null, constructor.getParameterTypes()));
		return ref;
	}

	public static MethodRef createMethodRef(java.lang.reflect.Method method) {
		MethodRefImpl ref = new MethodRefImpl(Type.getObjectType(method.getDeclaringClass().getName()),
				method.getName());
		ref.setMethodSignature(new MethodSignatureImpl(ref, method));
		return ref;
	}

	/**
	 * A reference to a method of a class file; it shares the method's signature.
	 */
	public static MethodRef createMethodRef(Method method) {
		// No copy: the ref and the method share one signature object, so a change to it shows in
		// both.
		MethodRefImpl ref = new MethodRefImpl(method.getClassFile().getType(), method.getName());
		ref.setMethodSignature(method.getMethodSignature());
		return ref;
	}
}
