package de.dortario.bat.type;

/**
 * This type represents JVM primitive type boolean.
 */
public class BooleanType extends PrimitiveType {

    protected static BooleanType INSTANCE = new BooleanType();

    protected BooleanType() {
        // Stored and pushed as int; the JVM has no boolean stack type.
        super("Z", "boolean", boolean.class, ValueType.INT_TYPE);
    }
}
