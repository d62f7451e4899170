/*
 * Represents void, the return type with no value: zero stack words, VOID_TYPE as push type,
 * descriptor "V", and false for every kind check except isVoidType. One shared INSTANCE is used;
 * deserialisation is redirected to it, and equality by class lets stray instances compare equal.
 */
package de.dortario.bat.type;

/**
 * Dummy type.
 * 
 */
public final class VoidType extends Type {
    
    private static final String TYPE_DESCRIPTOR = "V";
    
    /**
     * Static, so it is computed once from the descriptor and shared by all instances.
     */
    private static final int hashCode = TYPE_DESCRIPTOR.hashCode();
    
    protected static final VoidType INSTANCE = new VoidType();
    
    protected VoidType() {
	}

    /**
     * The shared instance replaces a deserialised copy.
     */
    private Object readResolve() {
        return INSTANCE;
    }

    @Override
    public String getTypeDescriptor() {
        return TYPE_DESCRIPTOR;
    }
    
    @Override
    public boolean isPrimitiveType() {
        return false;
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
        return true;
    }
    
    @Override
    public boolean equals(Object o) {
        return (o instanceof VoidType);
    }
    
    @Override
    public int hashCode() {
        return hashCode;
    }
    
    @Override
    public String toString() {
        return getJavaRepresentation();
    }
    
    @Override
    public byte getStackSize() {
        // Void puts nothing on the operand stack, hence zero words.
        return 0;
    }
    
    @Override
    public ValueType getPushType() {
    	return ValueType.VOID_TYPE;
    }
    
    @Override
    public Class<Void> getRepresentedClass() {
	return void.class;
    }
    
    @Override
    public String getJavaRepresentation() {
        return "void";
    }
}
