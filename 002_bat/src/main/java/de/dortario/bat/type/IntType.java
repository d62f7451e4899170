package de.dortario.bat.type;

/**
 * This type represents JVM primitive type int.
 */
public class IntType extends PrimitiveType {

    /**
     * The shared instance; compare with ==, as for every primitive type.
     */
    protected static IntType INSTANCE = new IntType();

    protected IntType() {
        super("I", "int", int.class, ValueType.INT_TYPE);
    }
}
