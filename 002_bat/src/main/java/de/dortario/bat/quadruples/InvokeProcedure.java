/*
 * Represents a method call whose result is not used, as a sequential statement that falls through
 * to the next one. Like the expression form, it has four constructors, one per invoke instruction
 * kind, and all of them funnel into one private constructor. That constructor copies the target's
 * class, name and flags, and binds the receiver and arguments to stack variables. Unlike the
 * expression form, it keeps no class-file signature and offers no method lookup.
 */
package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.INVOKEINTERFACE;
import de.dortario.bat.instruction.INVOKESPECIAL;
import de.dortario.bat.instruction.INVOKESTATIC;
import de.dortario.bat.instruction.INVOKEVIRTUAL;
import de.dortario.bat.instruction.MethodInvocation;
import de.dortario.bat.type.Type;

public class InvokeProcedure extends NormalControlFlowStatement {
	
	private final Use receiver;
	private final String declaringClassName;
	private final String methodName;
	private final boolean interfaceMethod;
	private final boolean specialMethod;
	private final MethodSignature methodSignature;

	protected InvokeProcedure(INVOKEINTERFACE ii, CodeElement previousElement, Code code) {
		this((MethodInvocation) ii, previousElement, code);
	}

	protected InvokeProcedure(INVOKESPECIAL is, CodeElement previousElement, Code code) {
		this((MethodInvocation) is, previousElement, code);
	}

	protected InvokeProcedure(INVOKESTATIC is, CodeElement previousElement, Code code) {
		this((MethodInvocation) is, previousElement, code);
	}

	protected InvokeProcedure(INVOKEVIRTUAL iv, CodeElement previousElement, Code code) {
		this((MethodInvocation) iv, previousElement, code);
	}

	/**
	 * The line number is taken from the instruction, and the previous element links this statement
	 * into the code sequence.
	 */
	private InvokeProcedure(MethodInvocation methodInvocation, CodeElement previousElement, Code code) {
		super(methodInvocation.getLineNumber(), previousElement, code);
		declaringClassName = methodInvocation.getDeclaringClassName();
		methodName = methodInvocation.getMethodName();
		specialMethod = methodInvocation.isSpecial();
		interfaceMethod = methodInvocation.isInterface();
		int stackSize = methodInvocation.getStackLayout().size();
		if(methodInvocation.isStatic())
			receiver = null;
		else
			receiver= new Use(StackBasedLocalVariable.get(stackSize-methodInvocation.getValuePops()));
		// The parameters are placed just above the receiver, in order up to the top of the stack.
		this.methodSignature = new MethodSignature(methodInvocation.getMethodSignature(), stackSize);
		this.code = code;
	}
	
	/**
	 * Returns the return type of the invoked method.
	 */
	public Type getType() {
		return methodSignature.getReturnType();
	}
	
	public String getDeclaringClassName() {
		return declaringClassName;
	}
	
	public boolean isInterfaceMethod() {
		return interfaceMethod;
	}
	
	public String getMethodName() {
		return methodName;
	}
	
	public MethodSignature getMethodSignature() {
		return methodSignature;
	}
	
	public boolean isSpecialMethod() {
		return specialMethod;
	}
	
	public Use getReceiver() {
		return receiver;
	}
	
	public void accept(QuadruplesVisitor visitor) {
		visitor.visitInvokeProcedure(this);
	}
}
