package de.dortario.bat.type;

/**
 * This type represents JVM primitive type float.
 */
public class FloatType extends PrimitiveType {

    protected static FloatType INSTANCE = new FloatType();

    protected FloatType() {
        // FLOAT_TYPE takes one stack slot, unlike double.
        super("F", "float", float.class, ValueType.FLOAT_TYPE);
    }
}
