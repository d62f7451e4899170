/*
 * Describes a class file as a model that can be built in code or read through a class loader:
 * names and types of the class, its superclass and interfaces, its fields, methods, inner classes,
 * annotations and raw attributes. The declared lookups declare no repository exceptions. The
 * hierarchy and accessibility queries load further class files by name through the repository, so
 * they can also fail with ClassNotFoundException when a name on the way is missing.
 */
package de.dortario.bat.classfile.structure;

import de.dortario.bat.reflect.ReflectionUnavailableException;
import de.dortario.bat.type.FormalTypeParameter;
import de.dortario.bat.type.ObjectType;
import de.dortario.bat.util.BATIterator;

/**
 * A Java class file. Class names are dotted ("java.lang.Object"). The raw attributes in
 * getAttributes() are folded into the model by resolveAttributes(). The lookups that leave this
 * class (getField, getMethod, getSuperclass, ...) need the repository the class file belongs to
 * and throw ReflectionUnavailableException without one.
 */
public interface ClassFile extends ClassFileElement {

	public String getName();

	public void setName(String name);

	/**
	 * The class as an object type, which the method references made from its methods use as their
	 * declaring class.
	 */
	public ObjectType getType();

	public String getPackageName();

	public ObjectType getSuperclassType();

	public void setSuperclassType(ObjectType superclass);

	public String getSuperclassName();

	/**
	 * Loads the superclass by name from the repository, hence both exceptions.
	 */
	public ClassFile getSuperclass() throws ReflectionUnavailableException, ClassNotFoundException;

	/**
	 * True for the class file itself and for an argument whose superclasses or interfaces, loaded
	 * through the repository, lead to this class, also across packages; e.g. SubSubAInOtherPackage
	 * is assignable to A and to SubAIntf, but not the reverse. Throws
	 * ReflectionUnavailableException when this class file belongs to no repository, such as one
	 * made by BATFactory, and ClassNotFoundException when the walk reaches a name the loader
	 * lacks.
	 */
	public boolean isAssignableFrom(ClassFile classFile) throws ClassNotFoundException,
			ReflectionUnavailableException;

	public int getModifiers();

	public void setModifiers(int modifiers);

	public boolean isPublic();

	public void setPublic(boolean setPublic);

	public boolean isFinal();

	public void setFinal(boolean setFinal);

	public boolean isAbstract();

	public void setAbstract(boolean setAbstract);

	public boolean isInterface();

	public void setInterface(boolean setInterface);

	public boolean isAnnotation();

	public void setAnnotation(boolean setAnnotation);

	public boolean isEnum();

	public void setEnum(boolean setEnum);

	public boolean isSynthetic();

	public void setSynthetic(boolean synthetic);

	public boolean isDeprecated();

	public void setDeprecated(boolean deprecated);

	public String getSourceFile();

	public void setSourceFile(String fileName);

	public void addInterface(ObjectType interfaceType);

	public void removeInterface(ObjectType interfaceType);

	public BATIterator<String> getInterfacesNames();

	public BATIterator<ObjectType> getInterfacesTypes();

	/**
	 * Unlike the names and types, this resolves each interface to a class file through the
	 * repository.
	 */
	public BATIterator<ClassFile> getInterfaces() throws ReflectionUnavailableException;

	public BATIterator<InnerClass> getInnerClasses();

	public boolean hasInnerClasses();

	public void removeInnerClass(InnerClass innerClass);

	public String getDeclaringClassName();

	public ObjectType getDeclaringClassType();

	public BATIterator<ObjectType> getDeclaredClassesTypes();

	public Fields getFields();

	public BATIterator<Field> getDeclaredFields();

	public Field getDeclaredField(String name) throws NoSuchFieldException;

	public boolean hasDeclaredField(String name);

	public Field getField(String name) throws NoSuchFieldException, ReflectionUnavailableException,
			ClassNotFoundException;

	/**
	 * Searches from this class upward and returns the first field of that name accessible from
	 * here. A package-private field of a class in another package is passed over, and
	 * NoSuchFieldException follows when no accessible field is found, for instance when the only
	 * match is private.
	 */
	public Field getAccessibleField(String name) throws ReflectionUnavailableException,
			NoSuchFieldException, ClassNotFoundException;

	public Field getAccessibleField(String name, ClassFile baseClass) throws NoSuchFieldException,
			ReflectionUnavailableException, ClassNotFoundException;

	public Methods getMethods();

	public Method getStaticInitializer() throws NoSuchMethodException;

	public BATIterator<Method> getDeclaredMethods();

	public Method getDeclaredMethod(String name, MethodSignature signature) throws NoSuchMethodException;

	public Method getDeclaredMethodWithEqualSignature(String name, MethodSignature signature)
			throws NoSuchMethodException;

	public boolean hasDeclaredMethod(String name, MethodSignature signature);

	public Method getMethod(String name, MethodSignature signature) throws NoSuchMethodException,
			ReflectionUnavailableException, ClassNotFoundException;

	/**
	 * Searches like getAccessibleField but by name and signature; a package-private method counts
	 * only when its class shares this class's package.
	 */
	public Method getAccessibleMethod(String name, MethodSignature signature)
			throws NoSuchMethodException, ReflectionUnavailableException, ClassNotFoundException;

	public Method getAccessibleMethod(String name, MethodSignature signature, ClassFile baseClass)
			throws NoSuchMethodException, ReflectionUnavailableException, ClassNotFoundException;

	public BATIterator<Method> getConstructors();

	public Method getConstructor(MethodSignature signature) throws NoSuchMethodException;

	public BATIterator<Method> getDeclaredConstructors();

	public Method getDeclaredConstructor(MethodSignature signature) throws NoSuchMethodException;

	public boolean hasDeclaredConstructor(MethodSignature signature);

	public Attributes getAttributes();

	/**
	 * Folds the InnerClasses, SourceFile, Deprecated, Synthetic, EnclosingMethod and annotation
	 * attributes into this class file and removes them from getAttributes().
	 */
	public void resolveAttributes();

	public ObjectType getEnclosingClassType();

	public void setEnclosingClassType(ObjectType enclosingClassType);

	public MethodRef getEnclosingMethod();

	public void setEnclosingMethod(MethodRef enclosingMethod);

	public BATIterator<FormalTypeParameter> getFormalTypeParameters();

	public void addFormalTypeParameter(FormalTypeParameter typeParameter);

	public void removeFormalTypeParameter(FormalTypeParameter typeParameter);

	public void removeAllFormalTypeParameters();

	public boolean hasFormalTypeParameters();

	public boolean hasTypeArguments();

	public boolean isDeclaredAnnotationPresent(ObjectType annotationType);

	public Annotation getDeclaredAnnotation(ObjectType annotationType);

	public BATIterator<Annotation> getDeclaredAnnotations();

	public boolean hasDeclaredAnnotations();
}
