package de.dortario.bat.type;

/**
 * This type represents JVM primitive type byte.
 */
public class ByteType extends PrimitiveType {

    protected static ByteType INSTANCE = new ByteType();

    protected ByteType() {
        // Byte values widen to int on the stack, sign-extended.
        super("B", "byte", byte.class, ValueType.INT_TYPE);
    }
}
