/*
 * Base for method-call instructions. It holds the MethodRef of the called method and derives the
 * pushed type, the pushed value count and the net value change from that reference's signature.
 * Subclasses supply the pop count and say whether the call is interface, special or static.
 * Constructors that take a java.lang.reflect.Method or a class-file Method first turn it into a
 * MethodRef through ReferenceFactory and then chain to the MethodRef constructors.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.MethodRef;
import de.dortario.bat.classfile.structure.MethodSignature;
import de.dortario.bat.classfile.structure.ReferenceFactory;
import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.ValueType;

import java.lang.reflect.Method;

/**
 * A method call. It pushes the result of the called method, if any; the subclasses say how many
 * values it pops (with or without the receiver).
 */
public abstract class MethodInvocation extends ConstantPoolInstruction {

	/**
	 * This is set once at construction. Every signature, name and declaring-type query reads from
	 * it.
	 */
	private final MethodRef methodRef;

	protected MethodInvocation(Code code, Instruction prevInstruction, MethodRef methodRef) {
		super(code, prevInstruction);
		this.methodRef = methodRef;
	}

	protected MethodInvocation(Code code, MethodRef methodRef) {
		super(code);
		this.methodRef = methodRef;
	}

	protected MethodInvocation(Code code, Instruction prevInstruction, Method javaMethod) {
		this(code, prevInstruction, ReferenceFactory.createMethodRef(javaMethod));
	}

	protected MethodInvocation(Code code, Method javaMethod) {
		this(code, ReferenceFactory.createMethodRef(javaMethod));
	}

	protected MethodInvocation(Code code, Instruction prevInstruction,
			de.dortario.bat.classfile.structure.Method classFileMethod) {
		this(code, prevInstruction, ReferenceFactory.createMethodRef(classFileMethod));
	}

	protected MethodInvocation(Code code, de.dortario.bat.classfile.structure.Method classFileMethod) {
		this(code, ReferenceFactory.createMethodRef(classFileMethod));
	}

	public abstract boolean isInterface();

	public abstract boolean isSpecial();

	public abstract boolean isStatic();

	public MethodRef getMethodRef() {
		return methodRef;
	}

	public MethodSignature getMethodSignature() {
		return methodRef.getMethodSignature();
	}

	public String getMethodName() {
		return methodRef.getMethodName();
	}

	public ReferenceType getDeclaringClassType() {
		return methodRef.getDeclaringClassType();
	}

	/**
	 * Turns the declaring class type into its Java representation.
	 */
	public String getDeclaringClassName() {
		return getDeclaringClassType().getJavaRepresentation();
	}

	@Override
	public ValueType getPushType() {
		return getMethodSignature().getPushType();
	}

	/**
	 * The signature decides the count, so a call with a void result pushes nothing.
	 */
	@Override
	public int getValuePushs() {
		return getMethodSignature().getValuePushs();
	}

	/**
	 * The pushes come from the signature and the pops from the subclass. For example, a signature
	 * that pushes one value with a subclass that reports three pops gives 1 - 3 = -2.
	 */
	@Override
	public int getValueChange() {
		return getValuePushs() - getValuePops();
	}

	/**
	 * Appends the method reference in braces to the superclass's text.
	 */
	@Override
	public String toString() {
		return super.toString() + " { " + methodRef + " }";
	}
}
