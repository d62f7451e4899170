package de.dortario.bat.type;

/**
 * This type represents JVM primitive type char.
 */
public class CharType extends PrimitiveType {

    protected static CharType INSTANCE = new CharType();

    protected CharType() {
        // Char values widen to int on the stack without sign extension.
        super("C", "char", char.class, ValueType.INT_TYPE);
    }
}
