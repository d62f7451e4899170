package de.dortario.bat.type;

/**
 * A type whose values are references: a class (ObjectType), an array (ArrayType) or a reference
 * whose kind is not known (UnspecifiedReferenceType). A reference takes one stack slot.
 */
public abstract class ReferenceType extends Type {

    protected ReferenceType() {
    }

    @Override
    public boolean isPrimitiveType() {
        return false;
    }

    @Override
    public boolean isVoidType() {
        return false;
    }

    @Override
    public byte getStackSize() {
        // Every reference, including arrays and unspecified ones, takes one slot and is pushed as
        // OBJECT_TYPE.
        return 1;
    }

    @Override
    public ValueType getPushType() {
        return ValueType.OBJECT_TYPE;
    }
}
