/*
 * Represents a method's parameter types and return type, built from a JVM method descriptor
 * string, from reflection Class objects or a java.lang.reflect.Method, or from ready-made Type and
 * MethodParameter values. Every constructor turns a missing return type into Type.VOID and missing
 * parameters into an empty array, so the rest of the class never checks for null. The stored types
 * feed the comparison methods, the value and stack counting, and getDescriptor, which rebuilds the
 * descriptor form. The owning element is kept separately and is set only by the constructors that
 * take one.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.ClassFileElement;
import de.dortario.bat.classfile.structure.MethodParameter;
import de.dortario.bat.classfile.structure.MethodSignature;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;
import de.dortario.bat.util.ArrayIterator;
import de.dortario.bat.util.BATIterator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class MethodSignatureImpl implements MethodSignature
{
    /**
     * Set only by the constructors taking a ClassFileElement; the others leave it null, and
     * getClassFile dereferences it.
     */
    protected ClassFileElement parent;

    private static final long serialVersionUID = 18237346266L;

    /**
     * Shared empty array used whenever no parameters are given, so getNumberOfParameters gives 0
     * and the loops below run zero times.
     */
    public final static MethodParameter[] NO_PARAMETERS = new MethodParameter[0];

    /**
     * Both nulls are turned by the constructor into Type.VOID and NO_PARAMETERS, giving a
     * no-argument signature returning void; the cast picks the Type-based constructor, since a
     * bare null would also fit the Class-based overload.
     */
    public final static MethodSignature VOID = new MethodSignatureImpl((Type) null,
            null);

    final Type returnType;

    final MethodParameter[] parameters;

    public MethodSignatureImpl(Type returnType, MethodParameter[] parameters)
    {
        if (returnType == null)
        {
            this.returnType = Type.VOID;
        }
        else
        {
            this.returnType = returnType;
        }
        if (parameters == null)
        {
            this.parameters = NO_PARAMETERS;
        }
        else
        {
            this.parameters = parameters;
        }
        assert this.parameters != null && this.returnType != null;
    }

    /**
     * Parses a descriptor such as (I[Ljava/lang/String;J)V: i starts at 1 to skip the opening
     * parenthesis, and each loop pass consumes one parameter, leaving i on the closing
     * parenthesis. That example yields int, a one-dimensional String array and long, with return
     * type V. A descriptor lacking ')' or a closing ';' ends in a StringIndexOutOfBoundsException.
     */
    public MethodSignatureImpl(String methodDescriptor)
    {
        int i = 1;
        char c;
        Vector<MethodParameter> parsedParameters = new Vector<MethodParameter>();
        while ((c = methodDescriptor.charAt(i)) != ')')
        {
            if (c == 'L')
            {
                // An object type runs up to and including the next ';', so newI points just past
                // it and the whole L...; slice is parsed as one type.
                int newI = methodDescriptor.indexOf(';', i) + 1;
                // Each parameter is created with this signature as its owner.
                parsedParameters.add(new MethodParameterImpl(this, Type
                        .parseTypeDescriptor(methodDescriptor.substring(i,
                                newI)), null));
                i = newI;
            }
            else if (c == '[')
            {
                // The leading '[' characters count the dimension: "[[I" gives 2, with int as the
                // element type.
                int dimension = 0;
                do
                {
                    dimension++;
                    // The pre-increment steps past each '[' before reading, so the loop exits with
                    // c on the first character of the element type.
                    c = methodDescriptor.charAt(++i);
                }
                while (c == '[');
                Type t;
                // An object element type is sliced up to ';' like a plain object parameter;
                // otherwise the single primitive character is parsed and skipped.
                if (c == 'L')
                {
                    int newI = methodDescriptor.indexOf(';', i) + 1;
                    t = Type.parseTypeDescriptor(methodDescriptor.substring(i,
                            newI));
                    i = newI;
                }
                else
                {
                    t = Type.parseTypeDescriptor(c);
                    i++;
                }
                // The element type is wrapped in an array type of the counted dimension.
                parsedParameters.add(new MethodParameterImpl(this, Type
                        .getArrayType(t, dimension), null));
            }
            else
            {
                // Any other character is read as a one-letter primitive descriptor.
                parsedParameters.add(new MethodParameterImpl(this, Type
                        .parseTypeDescriptor(c), null));
                i++;
            }
        }
        parameters = parsedParameters.toArray(new MethodParameter[parsedParameters
                .size()]);
        // i sits on ')', so the return type is everything after it.
        returnType = Type.parseTypeDescriptor(methodDescriptor.substring(i + 1));
        assert parameters != null && returnType != null;
    }

    /**
     * Converts each reflection Class to a Type in order; null parameters or return type fall back
     * to NO_PARAMETERS and Type.VOID, as in the Type-based constructor.
     */
    public MethodSignatureImpl(Class<?> returnType, Class<?>[] parameters)
    {
        if (parameters == null)
        {
            this.parameters = NO_PARAMETERS;
        }
        else
        {
            this.parameters = new MethodParameter[parameters.length];
            for (int i = 0; i < parameters.length; i++)
            {
                this.parameters[i] = new MethodParameterImpl(this, Type
                        .getType(parameters[i]), null);
            }
        }

        if (returnType == null)
        {
            this.returnType = Type.VOID;
        }
        else
        {
            this.returnType = Type.getType(returnType);
        }

        assert this.parameters != null && this.returnType != null;
    }

    /**
     * Keeps only the declared return and parameter types of the reflected method.
     */
    public MethodSignatureImpl(Method method)
    {
        this(method.getReturnType(), method.getParameterTypes());
        assert parameters != null && returnType != null;
    }
    
    /**
     * Each parent-taking constructor delegates first and records the owner afterwards, because a
     * this(...) call must be the first statement.
     */
    public MethodSignatureImpl(ClassFileElement parent, Class<?> returnType, Class<?>[] parameters)
    {
        this(returnType, parameters);
        this.parent = parent;
    }
    
    public MethodSignatureImpl(ClassFileElement parent, Type returnType, MethodParameter[] parameters)
    {
        this(returnType, parameters);
        this.parent = parent;
    }
    
    public MethodSignatureImpl(ClassFileElement parent, String methodDescriptor)
    {
        this(methodDescriptor);
        this.parent = parent;
    }
    
    public MethodSignatureImpl(ClassFileElement parent, Method method)
    {
        this(method);
        this.parent = parent;
    }


    public Type getReturnType()
    {
        return returnType;
    }

    /**
     * Returns a copy of the array so callers cannot replace or reorder the stored parameters; the
     * MethodParameter objects themselves are shared.
     */
    public MethodParameter[] getParametersAsArray()
    {
        return parameters.clone();
    }

    /**
     * Returns the stored element directly; an index outside 0 to getNumberOfParameters()-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public MethodParameter getParameter(int index)
    {
        return parameters[index];
    }

    /**
     * Asks each parameter for its represented class, keeping parameter order.
     */
    public Class[] getParametersAsClassArray()
    {
        Class[] parametersAsClassArray = new Class[parameters.length];
        for (int i = 0; i < parametersAsClassArray.length; i++)
        {
            parametersAsClassArray[i] = parameters[i].getRepresentedClass();
        }
        return parametersAsClassArray;
    }

    public String[] getParametersAsTypeDescriptors()
    {
        String[] parametersAsTypeDescriptors = new String[parameters.length];
        for (int i = 0; i < parametersAsTypeDescriptors.length; i++)
        {
            parametersAsTypeDescriptors[i] = parameters[i].getType()
                    .getTypeDescriptor();
        }
        return parametersAsTypeDescriptors;
    }

    public BATIterator<MethodParameter> getParameters()
    {
        return new ArrayIterator<MethodParameter>(parameters);
    }

    /**
     * Each call gives a fresh iterator with its own cursor; iterator() returns the same object, so
     * a for-each loop over it uses up that cursor.
     */
    public BATIterator<Type> getParameterTypes()
    {
        return new BATIterator<Type>()
        {
            int i = 0;

            public boolean hasNext()
            {
                return i < parameters.length;
            }

            public Type next()
            {
                return parameters[i++].getType();
            }

            public int totalSize()
            {
                return parameters.length;
            }
            
            public Iterator<Type> iterator()
            {
                return this;
            }
            public void remove()
            {
                throw new UnsupportedOperationException();
            }

        };
    }

    public int getNumberOfParameters()
    {
        return parameters.length;
    }

    /**
     * Equal means the parameter types match position by position and the return types are equal;
     * only each parameter's Type is compared.
     */
    public boolean equals(Object o)
    {
        return (o instanceof MethodSignature
                && equalsParameterTypes(((MethodSignature) o)
                        .getParameterTypes()) && ((MethodSignatureImpl) o).returnType
                .equals(returnType));
    }

    /**
     * XOR of the parameter hash codes; the return type is not included.
     */
    public int hashCode()
    {
        int hashCode = 0;

        for (MethodParameter parameter : parameters)
            hashCode ^= parameter.hashCode();

        return hashCode;
    }

    /**
     * Builds a temporary signature from the reflected method and compares with equals, so the
     * return type must match as well.
     */
    public boolean hasSameSignature(Method method)
    {
        return equals(new MethodSignatureImpl(method));
    }

    public boolean equalsIgnoreReturnType(MethodSignature o)
    {
        return equalsParameterTypes(o.getParameterTypes());
    }

    /**
     * Compares counts first through totalSize, then walks the given iterator in step with the
     * stored array and returns false at the first mismatch. The given iterator is advanced by this
     * call and cannot be restarted.
     */
    public boolean equalsParameterTypes(BATIterator<Type> parameterTypes)
            throws UnsupportedOperationException
    {
        if (parameters.length == parameterTypes.totalSize())
        {
            int i = 0;
            while ((parameterTypes.hasNext()))
            {
                Type parameterType = parameterTypes.next();
                if (!parameterType.equals(parameters[i++].getType()))
                {
                    return false;
                }
            }
            return true;
        }
        else
            return false;
    }

    public int getValueChange()
    {
        return getValuePushs() - getValuePops();
    }

    public int getValuePops()
    {
        return parameters.length;
    }

    public int getValuePushs()
    {
        return returnType.isVoidType() ? 0 : 1;
    }

    /**
     * The same balance counted in stack slots via each type's getStackSize, so it can differ from
     * getValueChange for types taking more than one slot.
     */
    public int getStackChange()
    {
        return getStackPushs() - getStackPops();
    }

    public int getStackPushs()
    {
        return returnType.getStackSize();
    }

    public int getStackPops()
    {
        int stackItemPops = 0;
        for (int i = 0; i < parameters.length; i++)
        {
            stackItemPops += parameters[i].getType().getStackSize();
        }
        return stackItemPops;
    }

    public ValueType getPushType()
    {
        return getReturnType().getPushType();
    }
    
    /**
     * Rebuilds the descriptor as "(" plus each parameter's type descriptor in order, then ")" and
     * the return type's descriptor, the reverse of the String constructor.
     */
    public String getDescriptor()
    {
        String result = "(";
        for (int i = 0; i < parameters.length; i++)
        {
            result += parameters[i].getType().getTypeDescriptor() ;            
        }
        result += ")";
        result += returnType.getTypeDescriptor();
        return result;
    }

    /**
     * Intentionally empty: visitors get no callback for a signature.
     */
    public void accept(BATVisitor visitor)
    {
    }
    
    public ClassFileElement getParent()
    {
        return parent;
    }
    
    /**
     * Delegates to the owner, so it needs parent to have been set by a parent-taking constructor.
     */
    public ClassFile getClassFile()
    {
        return parent.getClassFile();
    }
}
