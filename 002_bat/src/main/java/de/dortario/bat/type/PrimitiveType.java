package de.dortario.bat.type;

/**
 * A JVM primitive type. Each one is a singleton (the INSTANCE of its class), so primitive types
 * may be compared with ==; readResolve keeps that true for deserialised copies.
 */
public abstract class PrimitiveType extends Type {

    private final String descriptor;

    private final String javaRepresentation;

    private final Class<?> representedClass;

    /** ValueType is not serializable; a deserialised copy is replaced by the singleton anyway. */
    private final transient ValueType pushType;

    /**
     * For a subclass that overrides the descriptor, name, class and push type itself (ShortType).
     */
    protected PrimitiveType() {
        // All four fields stay null, so the subclass must override every getter that reads them,
        // including getPushType, which getStackSize uses.
        this(null, null, null, null);
    }

    protected PrimitiveType(String descriptor, String javaRepresentation, Class<?> representedClass,
            ValueType pushType) {
        this.descriptor = descriptor;
        this.javaRepresentation = javaRepresentation;
        this.representedClass = representedClass;
        this.pushType = pushType;
    }

    /**
     * The shared instance for this descriptor replaces a deserialised copy.
     */
    protected Object readResolve() {
        // Each primitive descriptor is a single letter, so its first char selects the singleton.
        return Type.parseTypeDescriptor(getTypeDescriptor().charAt(0));
    }

    @Override
    public String getTypeDescriptor() {
        return descriptor;
    }

    @Override
    public String getJavaRepresentation() {
        return javaRepresentation;
    }

    @Override
    public Class<?> getRepresentedClass() {
        return representedClass;
    }

    /**
     * boolean, byte, char and short are pushed as int values.
     */
    @Override
    public ValueType getPushType() {
        return pushType;
    }

    /**
     * Two slots for long and double, one for the others.
     */
    @Override
    public byte getStackSize() {
        // Calls getPushType rather than reading the field, so an override in a subclass is
        // honoured.
        return (byte) getPushType().getStackItems();
    }

    @Override
    public boolean isPrimitiveType() {
        return true;
    }

    @Override
    public boolean isObjectType() {
        return false;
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

    @Override
    public boolean isVoidType() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        // Comparing classes, not fields, lets a subclass built with the null constructor equal
        // only instances of its own class.
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        // Calls getTypeDescriptor rather than the field, so an overriding subclass still hashes
        // consistently with equals.
        return getTypeDescriptor().hashCode();
    }

    @Override
    public String toString() {
        return getJavaRepresentation();
    }
}
