/*
 * Represents a method call whose result is used, as an expression. Each of the four invoke
 * instruction kinds funnels into one private constructor, which copies the target's name, class
 * and flags from the instruction. It binds the receiver and arguments to stack variables derived
 * from the stack size. The raw class-file signature is also kept so that getInvokedMethod can
 * later look up the concrete Method through the repository of the calling code's class file.
 */
package de.dortario.bat.quadruples;

import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.instruction.INVOKEINTERFACE;
import de.dortario.bat.instruction.INVOKESPECIAL;
import de.dortario.bat.instruction.INVOKESTATIC;
import de.dortario.bat.instruction.INVOKEVIRTUAL;
import de.dortario.bat.instruction.MethodInvocation;
import de.dortario.bat.reflect.BATRepositoryManager;
import de.dortario.bat.reflect.ReflectionUnavailableException;
import de.dortario.bat.reflect.Repository;
import de.dortario.bat.type.Type;

/**
 * InvokeFunction statement, affecting values that have to be explicitly popped
 * (method arguments).
 */
public class InvokeFunction extends AbstractExpression {
	
	private final Use receiver;
	private final String declaringClassName;
	private final String methodName;
	private final boolean interfaceMethod;
	private final boolean specialMethod;
	private final MethodSignature methodSignature;
	private final de.dortario.bat.classfile.structure.MethodSignature invokedSignature;

	protected InvokeFunction(INVOKEINTERFACE ii) {
		this((MethodInvocation) ii);
	}

	protected InvokeFunction(INVOKESPECIAL is) {
		this((MethodInvocation) is);
	}

	protected InvokeFunction(INVOKESTATIC is) {
		this((MethodInvocation) is);
	}

	protected InvokeFunction(INVOKEVIRTUAL iv) {
		this((MethodInvocation) iv);
	}


	/**
	 * The casts in the public constructors pick this constructor instead of recursing into
	 * themselves.
	 */
	private InvokeFunction(MethodInvocation methodInvocation) {
		super(methodInvocation);
		declaringClassName = methodInvocation.getDeclaringClassName();
		methodName = methodInvocation.getMethodName();
		specialMethod = methodInvocation.isSpecial();
		interfaceMethod = methodInvocation.isInterface();
		int stackSize = methodInvocation.getStackLayout().size();
		if(methodInvocation.isStatic())
			receiver = null;
		else
			receiver= new Use(StackBasedLocalVariable.get(stackSize-methodInvocation.getValuePops()));
		// Argument uses are built from the same stack size, so they sit above the receiver.
		this.methodSignature = new MethodSignature(methodInvocation.getMethodSignature(), stackSize);
		// Kept only for getInvokedMethod, since the lookup needs the class-file signature, not the
		// quadruple one.
		this.invokedSignature = methodInvocation.getMethodSignature();
	}
	
	/**
	 * Returns the return type of the invoked method.
	 */
	public Type getType() {
		return methodSignature.getReturnType();
	}
	
	/**
	 * Returns null when the class or method cannot be resolved or reflection is unavailable; each
	 * failure only prints its stack trace.
	 */
	public Method getInvokedMethod() {
		Method method = null;
		// The calling class comes from this expression's defining statement, so getDef must
		// already be set when this is called.
		ClassFile myClassFile = this.getDef().getCode().getClassFile();
		
		Repository r = BATRepositoryManager.getRepository(myClassFile);
		ClassFile targetClassFile = null;
		try {
			targetClassFile = r.getClassFile(declaringClassName);
			// Resolved as the JVM does: from the named class up, as seen from the calling class.
			method = targetClassFile.getAccessibleMethod(methodName, invokedSignature, myClassFile);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (ReflectionUnavailableException e) {
			e.printStackTrace();
		}
		
		return method;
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
	
	public void accept(ExpressionVisitor visitor) {
		visitor.visitInvokeFunction(this);
	}

}
