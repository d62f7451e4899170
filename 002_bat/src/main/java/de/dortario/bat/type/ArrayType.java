package de.dortario.bat.type;

/**
 * An array type: a non-array base (element) type and a number of dimensions. Arrays are not
 * shared, so compare them with equals.
 */
public class ArrayType extends ReferenceType {

    private final Type baseType;

    private final int dimension;

    /**
     * An array base type is unfolded, so int[] with dimension 2 gives int[][][].
     */
    public ArrayType(Type baseType, int dimension) {
        // One level of unfolding is enough because a stored base type is never an array:
        // (String[][], 1) gives base String, dimension 3.
        if (baseType instanceof ArrayType) {
            dimension += ((ArrayType) baseType).dimension;
            baseType = ((ArrayType) baseType).baseType;
        }
        this.baseType = baseType;
        this.dimension = dimension;
    }

    /**
     * The element type after removing all dimensions, never an array type.
     */
    public Type getBaseType() {
        return baseType;
    }

    public int getDimension() {
        return dimension;
    }

    /**
     * One '[' per dimension before the base descriptor, e.g. "[[I".
     */
    @Override
    public String getTypeDescriptor() {
        StringBuilder descriptor = new StringBuilder();
        for (int i = 0; i < dimension; i++) {
            descriptor.append('[');
        }
        return descriptor.append(baseType.getTypeDescriptor()).toString();
    }

    @Override
    public boolean isObjectType() {
        return false;
    }

    @Override
    public boolean isArrayType() {
        return true;
    }

    @Override
    public boolean isPrimitiveArrayType() {
        // Only the innermost element counts, so int[][] is a primitive array type though its
        // elements are arrays.
        return baseType.isPrimitiveType();
    }

    @Override
    public boolean isObjectArrayType() {
        return baseType.isObjectType();
    }

    /**
     * Loads the array class through Class.forName of the (dotted) descriptor.
     * @throws TypeNotPresentException if the element class cannot be found
     */
    @Override
    public Class<?> getRepresentedClass() {
        try {
            // Class.forName wants the dotted array name, such as "[Ljava.lang.String;", which the
            // dotted ObjectType descriptor supplies; a primitive base gives "[I".
            return Class.forName(getTypeDescriptor());
        } catch (ClassNotFoundException e) {
            throw new TypeNotPresentException(getTypeDescriptor(), e);
        }
    }

    /**
     * The base type with one "[]" per dimension, e.g. "java.lang.String[][]".
     */
    @Override
    public String getJavaRepresentation() {
        StringBuilder representation = new StringBuilder(baseType.getJavaRepresentation());
        for (int i = 0; i < dimension; i++) {
            representation.append("[]");
        }
        return representation.toString();
    }

    @Override
    public String toString() {
        return getJavaRepresentation();
    }

    @Override
    public boolean equals(Object o) {
        // The base type decides its own equality: by class for primitives, by name for object
        // types.
        return o instanceof ArrayType && ((ArrayType) o).dimension == dimension
                && ((ArrayType) o).baseType.equals(baseType);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal arrays hash alike.
        return baseType.hashCode() * 31 + dimension;
    }
}
