/*
 * Holds a class file's methods, constructors and static initializer in one list, in the order add
 * is called, and answers lookups over it. Constructors and the static initializer are told apart
 * from ordinary methods only by the names <init> and <clinit>, and the public-only variants also
 * test the public modifier bit. Single lookups return the first match or null; the list-returning
 * methods build filtered lists wrapped in an unmodifiable iterator, and the remove methods resolve
 * their arguments through the same lookups before deleting.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.classfile.structure.MethodSignature;
import de.dortario.bat.classfile.structure.Methods;
import de.dortario.bat.util.BATIterator;
import de.dortario.bat.util.UnmodifiableListIterator;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;

public class MethodsImpl implements Methods
{

    protected ClassFile parent;

    /**
     * Single backing list for every kind of method; it changes only through add and removeMethod.
     */
    protected ArrayList<Method> methods;

    /**
     * Package-private, like add, so instances are built and filled from within this package.
     */
    MethodsImpl(ClassFile classFile)
    {
        parent= classFile;
        methods= new ArrayList<Method>();
    }

    void add(Method method)
    {
        methods.add(method);
    }

    public void accept(BATVisitor visitor)
    {
        visitor.visitMethods(this);
    }

    /**
     * Linear scan by name alone, returning the first method named <clinit> or null if there is
     * none.
     */
    public Method getStaticInitializer()
    {
        for (int i= 0; i < methods.size(); i++)
        {
            if (methods.get(i).getName().equals("<clinit>"))
                return methods.get(i);
        }
        return null;
    }

    /**
     * Finds an ordinary method by name and parameter types only, so a method whose return type
     * differs from the given signature still matches. The constructor and initializer names return
     * null at once; constructors are found through getDeclaredConstructor instead.
     */
    public Method getDeclaredMethod(String name, MethodSignature signature)
    {
        Method current;
        if (name.equals("<init>") || name.equals("<clinit>"))
            return null;
        for (int i= 0; i < methods.size(); i++)
        {
            current= methods.get(i);
            if (current.getName().equals(name)
                    && current.getMethodSignature().equalsIgnoreReturnType(signature))
                return current;
        }

        return null;
    }

    /**
     * Matches the full signature including return type, then returns null unless the constructor
     * is public.
     */
    public Method getConstructor(MethodSignature signature)
    {
        Method batMethod= getDeclaredMethodWithEqualSignature("<init>", signature);
        if (batMethod != null && Modifier.isPublic(batMethod.getModifiers()))
            return batMethod;
        else
            return null;
    }

    public Method getDeclaredConstructor(MethodSignature signature)
    {
        return getDeclaredMethodWithEqualSignature("<init>", signature);
    }

    /**
     * Each call builds a new filtered list, so methods added or removed later do not show in a
     * result already handed out.
     */
    public BATIterator<Method> getConstructors()
    {
        ArrayList<Method> resultList= new ArrayList<Method>();
        Iterator<Method> iterator= methods.iterator();
        Method current;
        while (iterator.hasNext())
        {
            current= iterator.next();
            if (Modifier.isPublic(current.getModifiers()) && current.getName().equals("<init>"))
                resultList.add(current);
        }
        return new UnmodifiableListIterator<Method>(resultList);
    }

    public BATIterator<Method> getDeclaredConstructors()
    {
        ArrayList<Method> resultList= new ArrayList<Method>();
        Iterator<Method> iterator= methods.iterator();
        Method current;
        while (iterator.hasNext())
        {
            current= iterator.next();
            if (current.getName().equals("<init>"))
                resultList.add(current);
        }
        return new UnmodifiableListIterator<Method>(resultList);
    }

    /**
     * Everything except constructors and the static initializer, whatever its modifiers.
     */
    public BATIterator<Method> getDeclaredMethods()
    {
        ArrayList<Method> resultList= new ArrayList<Method>();
        Iterator<Method> iterator= methods.iterator();
        Method current;
        while (iterator.hasNext())
        {
            current= iterator.next();
            if (!current.getName().equals("<init>") && !current.getName().equals("<clinit>"))
                resultList.add(current);
        }
        return new UnmodifiableListIterator<Method>(resultList);
    }

    public ClassFile getClassFile()
    {
        return parent;
    }

    /**
     * Like getDeclaredMethod but only for public methods, and without the early null return for
     * <init> and <clinit>.
     */
    public Method getMethod(String name, MethodSignature signature)
    {
        Iterator<Method> i= methods.iterator();
        while (i.hasNext())
        {
            Method current= i.next();
            if (Modifier.isPublic(current.getModifiers()) && current.getName().equals(name)
                    && current.getMethodSignature().equalsIgnoreReturnType(signature))
                return current;
        }
        return null;

    }

    /**
     * Unlike getDeclaredMethod, compares with MethodSignature.equals, so the return type must
     * match as well.
     */
    public Method getDeclaredMethodWithEqualSignature(String name, MethodSignature signature)
    {
        Iterator<Method> i= methods.iterator();
        while (i.hasNext())
        {
            Method current= i.next();
            if (current.getName().equals(name)
                    && current.getMethodSignature().equals(signature))
                return current;
        }
        return null;

    }

    public BATIterator<Method> getMethods()
    {
        ArrayList<Method> resultList= new ArrayList<Method>();
        Iterator<Method> iterator= methods.iterator();
        Method current;
        while (iterator.hasNext())
        {
            current= iterator.next();
            if (Modifier.isPublic(current.getModifiers()) && !current.getName().equals("<init>")
                    && !current.getName().equals("<clinit>"))
                resultList.add(current);
        }
        return new UnmodifiableListIterator<Method>(resultList);
    }

    /**
     * Passes the backing list itself rather than a filtered copy, so constructors and the static
     * initializer are included.
     */
    public BATIterator<Method> getDeclared()
    {
        return new UnmodifiableListIterator<Method>(methods);
    }

    /**
     * With no static initializer the lookup yields null and removeMethod does nothing.
     */
    public void removeStaticInitializer()
    {
        removeMethod(getStaticInitializer());
    }

    /**
     * Resolves by full signature through getDeclaredConstructor; a constructor that is not found
     * leaves the list unchanged.
     */
    public void removeConstructor(MethodSignature signature)
    {
        removeMethod(getDeclaredConstructor(signature));
    }

    public void removeConstructor(Method constructor)
    {
        removeMethod(constructor);
    }

    public void removeMethod(String name, MethodSignature signature)
    {
        removeMethod(getDeclaredMethod(name, signature));
    }

    /**
     * Null stands for a failed lookup and is ignored; otherwise ArrayList.remove drops the first
     * element equal to method.
     */
    public void removeMethod(Method method)
    {
        if (method == null)
            return;
        methods.remove(method);
    }

    /**
     * Lists each method's toString on its own line, each followed by a comma, inside braces.
     */
    public String toString()
    {
        String result= "Methods: {\n";
        Iterator i= methods.iterator();
        while (i.hasNext())
        {
            result+= i.next() + ",\n";
        }
        result+= "}\n";
        return result;
    }

}
