package de.dortario.bat.classfile.structure;

import de.dortario.bat.util.BATIterator;

/**
 * The methods of one class file. getMethod may return a method inherited from a superclass, and
 * that Method's ClassFile is then the superclass's. getDeclaredMethod and
 * getDeclaredMethodWithEqualSignature search only this class. getStaticInitializer, getConstructor
 * and getMethod return null when nothing matches. Removing a method or constructor that is absent
 * does nothing. A signature used to find or remove a constructor may carry Type.VOID_TYPE as its
 * return type. getDeclaredMethodWithEqualSignature accepts a null return type and returns the
 * first match on name and parameters. getDeclared yields declared methods, constructors and the
 * static initializer in one iterator. TraversingBATVisitor instead requests these three
 * separately.
 */
public interface Methods extends ClassFileElement{
	
	/**
	 * Returns the ClassFile object that contains the methods.
	 * 
	 * @return the ClassFile object that contains the methods.
	 */
	public ClassFile getClassFile();
	
	/**
	 * Returns the <code>Method</code> object that represents the static
	 * initializer of the contained class or <code>null</code> if no such
	 * method exists.
	 * 
	 * @return the <code>Method</code> object that represents the 
	 * static initializer of the contained class or 
	 * <code>null</code> if no such method exists.
	 */
	public Method getStaticInitializer();
	
	/**
	 * Returns the <code>Method</code> object that represents the
	 * constructor with parameters
	 * defined by <code>methodSignature</code> of the class earlier 
	 * passed to of the constructor of this class. <br>
	 * You can pass the return type <code>Type.VOID_TYPE</code> alongside with
	 * the parameters to specify the call. 
	 * @param methodSignature MethodSignature of the method. 
	 * @return the <code>Method</code> object that represents the 
	 * constructor or <code>null</code> if no such
	 * constructor exists in the contained class with the passed signature.
	 * @see Methods#getDeclaredConstructor(MethodSignature)
	 */
	public Method getConstructor(MethodSignature methodSignature);
	
	/**
	 * Returns the <code>Method</code> object that represents the
	 * constructor of this class with parameters
	 * defined by <code>methodSignature</code>. <br>
	 * You can pass the return type <code>Type.VOID_TYPE</code> alongside with
	 * the parameters to specify the call.
	 * @param methodSignature MethodSignature of the method. 
	 * @return the <code>Method</code> object that represents
	 * the constructor with the signature <code>methodSignature</code>.
	 */
	public Method getDeclaredConstructor(MethodSignature methodSignature);
	
	/**
	 * Returns all the <code>Constructors</code> of the contained 
	 * class as <code>BATIterator</code>.
	 * @return all the <code>Constructors</code> of the contained 
	 * class as <code>BATIterator</code>.
	 */
	public BATIterator<Method> getConstructors();
	
	/**
	 * Returns all the <code>Constructors</code> declared by the contained 
	 * class as <code>BATIterator</code>.
	 * @return all the <code>Constructors</code> declared by the contained 
	 * class as <code>BATIterator</code>.
	 */
	public BATIterator<Method> getDeclaredConstructors();
	
	/**
	 * Returns the <code>Method</code> object with the method name <code>methodName</code> 
	 * and parameters defined by methodSignature.<br>  
	 * If no such method is declared by the contained class
	 * the method could be inherited by a superclass. In that case the
	 * <code>ClassFile</code> of the method is the one of the superclass.<br>
	 * <br>
	 * You can pass the return type <code>Type.VOID_TYPE</code> alongside with
	 * the method name and the parameters to specify the
	 * method call.
	 * @param methodName the javac-generated name of the method.
	 * @param methodSignature MethodSignature of the method. 
	 * @return the <code>Method</code> object with the method name <code>methodName</code> 
	 * and parameters defined by methodSignature.
	 * @see Methods#getDeclaredMethod(String, MethodSignature)
	 */
	public Method getMethod(String methodName, MethodSignature methodSignature);
	
	/**
	 * Returns the <code>Method</code> object with the method name <code>methodName</code> 
	 * and parameters defined by methodSignature, declared by the contained class.<br>
	 * <br>
	 * You can pass the return <code>Type.VOID_TYPE</code> alongside with
	 * the method name and the parameters to specify the
	 * method signature.
	 * @param methodName the javac-generated name of the method.
	 * @param methodSignature MethodSignature of the method. 
	 * @return the <code>Method</code> object with the method name <code>methodName</code> 
	 * and parameters defined by methodSignature, declared by the contained class.
	 */
	public Method getDeclaredMethod(String methodName, MethodSignature methodSignature);

	/**
	 * Returns the first <code>Method</code> object with a method name and parameters
	 * defined by equivalentMethodSignature. equivalentMethodSignature can have a null
	 * return type. This method returns only directly declared methods, no inherited
	 * methods.<br>
	 * You can pass the return <code>Type.VOID_TYPE</code> alongside with
	 * the method name and the parameters to specify the
	 * method signature.
	 * @param methodName the javac-generated name of the method.
	 * @param equivalentMethodSignature MethodSignature of the method. 
	 * @return the <code>Method</code> object with the method name <code>methodName</code> 
	 * and parameters defined by methodSignature, declared by the contained class.
	 */
	public Method getDeclaredMethodWithEqualSignature(String methodName, MethodSignature equivalentMethodSignature);
	
	/**
	 * Returns all the <code>Methods</code> visible for the class
	 * defined by <code>classFile</code> as <code>BATIterator</code>.<br>
	 * This <i>contains-all</i>-method includes all its superclasses and
	 * skips all visible members, which are only available through sub 
	 * classes (<code>protected</code> and <code>package protected</code> methods). 
	 * @return all the <code>Methods</code> visible for the class
	 * defined by <code>classFile</code> as <code>BATIterator</code>.
	 */
	public BATIterator<Method> getMethods();
	
	/**
	 * Returns all the <code>Methods</code> declared by the contained
	 * class as <code>BATIterator</code>.
	 * @return all the <code>Methods</code> declared by the contained
	 * class as <code>BATIterator</code>.
	 */
	public BATIterator<Method> getDeclaredMethods();
	
	/**
	 * Removes the static initializer from this methods element.
	 */
	public void removeStaticInitializer();
	
	/**
	 * Removes the constructor with the Signature methodSignature
	 * from the methods object.
	 * If the method itself does not exist nothing happens.<br> 
	 * You can pass the return type <code>Type.VOID_TYPE</code> alongside with
	 * the parameters to specify the call.
	 * @param methodSignature the signature of the constructor.
	 */
	public void removeConstructor(MethodSignature methodSignature);
	
	/**
	 * Removes the constructor represented by the method object
	 * from the methods object.
	 * If the method itself does not exist nothing happens.
	 * @param method the constructor which will be removed.
	 */
	public void removeConstructor(Method method);
	
	/**
	 * Removes the method with the signature of <code>methodSignature</code>
	 * with the name <code>methodName</code> and all its 
	 * descriptors from the methods object.
	 * If the method itself does not exist nothing happens.
	 * You can pass the return type <code>Type.VOID_TYPE</code> alongside with
	 * the method name and the parameters to specify the called method.
	 * @param methodName the method name of the method.
	 * @param methodSignature the signature of the method.
	 */
	public void removeMethod(String methodName, MethodSignature methodSignature); 
	
	/**
	 * Removes the method represented by the method object
	 * from the methods object.
	 * If the method itself does not exist nothing happens
	 * @param method the method which will be removed.
	 */
	public void removeMethod(Method method); 

    /**
     * Returns an iterator over the declared methods, constructors, and the 
     * static intitalizer. 
     * 
     * @return an <code>Iterator</code> over the methods.
     */
    public BATIterator<Method> getDeclared();

}
