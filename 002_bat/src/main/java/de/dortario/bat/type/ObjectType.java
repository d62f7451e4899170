package de.dortario.bat.type;

/**
 * The type of a class or interface, named with dots ("java.lang.Object"). Type.getObjectType
 * hands out one shared instance per name; equality is by name all the same.
 */
public class ObjectType extends ReferenceType {

    private final String className;

    protected ObjectType(String className) {
        // The name is neither checked nor converted; a slashed name gives a type unequal to its
        // dotted form.
        this.className = className;
    }

    /**
     * The shared instance of the factory replaces a deserialised copy.
     */
    protected Object readResolve() {
        // Without this a deserialised copy would be a separate object; equals would still hold,
        // but == against the shared instance would not.
        return Type.getObjectType(className);
    }

    public String getClassName() {
        return className;
    }

    /**
     * The model keeps no type arguments (generic signatures stay in raw Signature attributes), so
     * an object type never has any.
     */
    public boolean hasTypeArguments() {
        return false;
    }

    /**
     * "L" + the dotted name + ";"; writers replace the dots with slashes.
     */
    @Override
    public String getTypeDescriptor() {
        return "L" + className + ";";
    }

    @Override
    public boolean isObjectType() {
        return true;
    }

    @Override
    public boolean isArrayType() {
        return false;
    }

    @Override
    public boolean isPrimitiveArrayType() {
        return false;
    }

    @Override
    public boolean isObjectArrayType() {
        return false;
    }

    /**
     * Loads the class through Class.forName.
     * @throws TypeNotPresentException if it cannot be found
     */
    @Override
    public Class<?> getRepresentedClass() {
        try {
            // Class.forName resolves through the loader of this class, so a class visible only to
            // another loader also throws TypeNotPresentException.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new TypeNotPresentException(className, e);
        }
    }

    @Override
    public String getJavaRepresentation() {
        return className;
    }

    @Override
    public String toString() {
        return className;
    }

    @Override
    public boolean equals(Object o) {
        // Comparing names keeps instances built outside the factory equal to the shared one.
        return o instanceof ObjectType && ((ObjectType) o).className.equals(className);
    }

    @Override
    public int hashCode() {
        return className.hashCode();
    }
}
