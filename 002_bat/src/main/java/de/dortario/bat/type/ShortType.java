/*
 * Describes the JVM primitive short through one shared INSTANCE, which TypeFactory.getShortType
 * hands out. The descriptor is "S", the Java name is "short", and a value takes one stack word.
 */
package de.dortario.bat.type;

/**
 * This type represents JVM primitive type short.
 */
public class ShortType extends PrimitiveType {

    private static final String TYPE_DESCRIPTOR = "S";

    private final int HASHCODE = TYPE_DESCRIPTOR.hashCode();

    protected static ShortType INSTANCE = new ShortType();
    
    protected ShortType() {
	}

    @Override
    public String getTypeDescriptor() {
        return TYPE_DESCRIPTOR;
    }
    
    @Override
    public boolean equals(Object o) {
        return o instanceof ShortType;
    }

    @Override
    public int hashCode() {
        return HASHCODE;
    }

    @Override
    public String toString() {
        return getJavaRepresentation();
    }
    
    @Override
    public byte getStackSize() {
        return 1;
    }
    
    /**
     * A short is widened to int on the operand stack, so pushing one yields INT_TYPE rather than a
     * short-specific value type.
     */
    @Override
    public ValueType getPushType() {
    	return ValueType.INT_TYPE;
    }
    
    @Override
    public Class<Short> getRepresentedClass() {
        return short.class;
    }

    @Override
    public String getJavaRepresentation() {
        return "short";
    }
}
