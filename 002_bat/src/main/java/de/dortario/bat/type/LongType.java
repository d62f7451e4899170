package de.dortario.bat.type;

/**
 * This type represents JVM primitive type long.
 */
public class LongType extends PrimitiveType {

    protected static LongType INSTANCE = new LongType();

    protected LongType() {
        // J, not L, is the long descriptor, since L starts object descriptors.
        super("J", "long", long.class, ValueType.LONG_TYPE);
    }
}
