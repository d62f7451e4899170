/*
 * Stands for a reference whose exact kind is unknown, as ValueType.asType returns for object stack
 * values. It reports one stack word and OBJECT_TYPE, and claims isObjectType. It throws
 * UnsupportedOperationException for its descriptor, represented class, Java form and array
 * queries, so callers must not ask those.
 */
package de.dortario.bat.type;

/**
 * Class representing a Javatype which could be either an ObjectType (a class),
 * ArrayType or a reference type.
 * 
 */
public class UnspecifiedReferenceType extends ReferenceType {
    
    protected static UnspecifiedReferenceType INSTANCE = new UnspecifiedReferenceType();
    
    UnspecifiedReferenceType() {
	}

    @Override
    public byte getStackSize() {
	return 1;
    }
    
    @Override
    public ValueType getPushType() {
	return ValueType.OBJECT_TYPE;
    }
    
    @Override
    public String getTypeDescriptor() {
	throw new UnsupportedOperationException();
    }
    
    @Override
    public boolean isObjectType() {
	return true;
    }
    
    @Override
    public boolean isArrayType() {
	throw new UnsupportedOperationException();
    }
    
    @Override
    public boolean isPrimitiveArrayType() {
	throw new UnsupportedOperationException();
    }
    
    @Override
    public boolean isObjectArrayType() {
	throw new UnsupportedOperationException();
    }
    
    @Override
    public Class<?> getRepresentedClass() {
	throw new UnsupportedOperationException();
    }
    
    @Override
    public String toString() {
        return "UnspecifiedReferenceType";
    }
    
    @Override
    public boolean equals(Object o) {
	return o instanceof UnspecifiedReferenceType;
    }
    
    @Override
    public int hashCode() {
        // Equality is by class alone, so a fixed constant keeps hashCode consistent with equals
        // for every instance.
        return 827327372;
    }
    
    @Override
    public String getJavaRepresentation() {
        throw new UnsupportedOperationException();
    }
}
