package de.dortario.bat.type;

/**
 * This type represents JVM primitive type double.
 */
public class DoubleType extends PrimitiveType {

    protected static DoubleType INSTANCE = new DoubleType();

    protected DoubleType() {
        // DOUBLE_TYPE takes two stack slots, so getStackSize gives 2.
        super("D", "double", double.class, ValueType.DOUBLE_TYPE);
    }
}
