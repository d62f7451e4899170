package de.dortario.bat.type;

import de.dortario.bat.classfile.structure.ClassFile;

import java.util.Arrays;
import java.util.List;

/**
 * Mostly abstract superclass to represent a JVM type. Also provides some
 * convenient static methods.
 * 
 */
public abstract class Type implements java.io.Serializable {
    
    /**
     * List that contains the names of the common java types.
     */
    public static final List JAVA_TYPES = Arrays.asList(new String[] { "boolean",
            "byte", "char", "short", "int", "long", "float", "double", });
    
    /**
     * Filled through the factory while Type is initialised. They are the shared singletons that
     * the get...Type methods also return.
     */
    public static final BooleanType BOOLEAN = Type.getBooleanType(); 
    public static final ByteType BYTE = Type.getByteType();
    public static final CharType CHAR = Type.getCharType();
    public static final ShortType SHORT = Type.getShortType();
    public static final IntType INT = Type.getIntType();
    public static final LongType LONG = Type.getLongType();
    public static final DoubleType DOUBLE = Type.getDoubleType();
    public static final FloatType FLOAT = Type.getFloatType();
    public static final VoidType VOID = Type.getVoidType();
    
    
    /**
     * The factory does not cache arrays: each call creates a new ArrayType, so compare arrays with
     * equals, not ==.
     */
    public static ArrayType getArrayType(Type baseType, int dimension) {
        return TypeFactory.getFactory().getArrayType(baseType, dimension);
    }
    
    public static BooleanType getBooleanType() {
        return TypeFactory.getFactory().getBooleanType();
    }
    
    public static ByteType getByteType() {
        return TypeFactory.getFactory().getByteType();
    }
    
    public static CharType getCharType() {
        return TypeFactory.getFactory().getCharType();
    }
    
    public static ShortType getShortType() {
        return TypeFactory.getFactory().getShortType();
    }
    
    public static IntType getIntType() {
        return TypeFactory.getFactory().getIntType();
    }
    
    public static LongType getLongType() {
        return TypeFactory.getFactory().getLongType();
    }
    
    public static FloatType getFloatType() {
        return TypeFactory.getFactory().getFloatType();
    }
    
    public static DoubleType getDoubleType() {
        return TypeFactory.getFactory().getDoubleType();
    }
    
    public static VoidType getVoidType() {
    	return TypeFactory.getFactory().getVoidType();
    }
    
    public static UnspecifiedReferenceType getUnspecifiedReferenceType() {
        return TypeFactory.getFactory().getUnspecifiedReferenceType();
    }
    
    /**
     * Gets the stackSize of this type, i.e. the number of words a value of
     * this type occupies on the operand stack.
     * 
     * @return the stackSize of this type.
     */
    public abstract byte getStackSize();
    
    /**
     * Gets the value type this type pushes on the operand stack. 
     */
    public abstract ValueType getPushType();
    
    /**
     * Returns the one shared ObjectType per class name, so repeated calls with the same name give
     * the same instance.
     */
    public static ObjectType getObjectType(String className) {
        return TypeFactory.getFactory().getObjectType(className);
    }
    
    /**
     * A name starting with '[' is read as an array descriptor, e.g. "[Ljava.lang.String;". Any
     * other name becomes an ObjectType.
     */
    public static ReferenceType getReferenceType(String className) {
        return TypeFactory.getFactory().getReferenceType(className);
    }
    
    /**
     * Reads Java source notation with bracket pairs, e.g. "int[][]" gives a two-dimensional int
     * array.
     */
    public static Type parse(String type) {
        return TypeFactory.getFactory().parse(type);
    }
    
    /**
     * Creates a specific de.dortario.bat.type instance for the given type descriptor.
     * 
     * @param typeDescriptor
     *                The de.dortario.bat.type descriptor.
     * @return an instance of {@link de.dortario.bat.type.Type}.
     * 
     * @throws IllegalArgumentException
     *                 if the given type descriptor is ill-formed.
     */
    public static Type parseTypeDescriptor(String typeDescriptor) {
        return TypeFactory.getFactory().parseTypeDescriptor(typeDescriptor);
    }
    
    /**
     * Accepts only the eight primitive letters. Unlike the String overload, 'V', 'L' and '[' throw
     * IllegalArgumentException.
     */
    public static Type parseTypeDescriptor(char primitiveTypeDescriptor) {
        return TypeFactory.getFactory().parsePrimitiveTypeDescriptor(primitiveTypeDescriptor);
    }
    
    /**
     * Creates a specific de.dortario.bat.type instance for this class.
     * 
     * @return a subclass of {@link de.dortario.bat.type.Type} appropriate for the
     *         given clazz.
     */
    public static Type getType(Class clazz) {
        // Array classes go through their descriptor-like name, e.g. "[I". Primitives map to the
        // shared singletons. Any other class becomes an ObjectType named by Class.getName.
        return TypeFactory.getFactory().getType(clazz);
    }
    
    /**
     * Same shared ObjectType as getObjectType(String) for the class file's name.
     */
    public static ObjectType getObjectType(ClassFile batClass) {
        return TypeFactory.getFactory().getType(batClass);
    }

    /**
     * Gets the type descriptor for this type.
     * 
     * @return the field descriptor for this de.dortario.bat.type.
     */
    public abstract String getTypeDescriptor();

    public abstract boolean isPrimitiveType();
    
    public abstract boolean isObjectType();
    
    public abstract boolean isArrayType();

    public abstract boolean isPrimitiveArrayType();
    
    public abstract boolean isObjectArrayType();
    
    public abstract boolean isVoidType();

    public abstract Class<?> getRepresentedClass();
    
    @Override
    public abstract String toString();
    
    @Override
    public abstract boolean equals(Object o);
    
    @Override
    public abstract int hashCode();
    
    /**
     * Gets the java representation of this type. E.g. if the type represented an
     * arraytype of objects and the base-objecttype java.lang.Object this method
     * would return "java.lang.Object[]".
     * 
     * @return the java representation of this type.
     */
    public abstract String getJavaRepresentation();
}
