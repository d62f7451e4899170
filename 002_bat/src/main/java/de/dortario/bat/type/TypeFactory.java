/*
 * Creates and caches type objects for the static helpers in Type. Input can be a JVM descriptor, a
 * Java-style name, a Class or a ClassFile. Primitive and void requests return each class's shared
 * INSTANCE. Object types are cached per interned class name in a static map, so equal names yield
 * the same ObjectType. Array types are built new on each call around a resolved base type.
 */
package de.dortario.bat.type;

import de.dortario.bat.classfile.structure.ClassFile;

import java.util.HashMap;

public class TypeFactory {
    
    /**
     * Lazily created on the first getFactory call and then reused; Type's static methods all route
     * through this one instance.
     */
    protected static TypeFactory instance = null;
    
    protected static TypeFactory getFactory() {
        if (instance == null) {
            instance = new TypeFactory();
        }
        return instance;
    }
    
    protected TypeFactory() {
    }
    
    public Type parseTypeDescriptor(String typeDescriptor) {
        // The first character picks the kind, so the descriptor must be non-empty. A leading
        // unknown character throws IllegalArgumentException.
        switch (typeDescriptor.charAt(0)) {

        case 'B':
            return getByteType();
            
        case 'C':
            return getCharType();
            
        case 'D':
            return getDoubleType();

        case 'F':
            return getFloatType();

        case 'I':
            return getIntType();
            
        case 'J':
            return getLongType();
            
        case 'L':
            // Drops the leading 'L' and trailing ';' and turns slashes into dots:
            // "Ljava/lang/String;" becomes the object type "java.lang.String".
            return getObjectType(typeDescriptor.substring(1, typeDescriptor.length() - 1).replace('/', '.'));

        case 'S':
            return getShortType();
        
        case 'V':
            return getVoidType();
            
        case 'Z':
            return getBooleanType();

        case '[':
            // The dimension count is the position after the last '['. For "[[I", lastIndexOf gives
            // 1, so dimension is 2, the rest "I" parses to int, and the result is a
            // two-dimensional int array.
            int dimension = typeDescriptor.lastIndexOf('[') + 1;
            Type baseType = parseTypeDescriptor(typeDescriptor.substring(dimension));
            return new ArrayType(baseType, dimension);

        default:
            throw new IllegalArgumentException("The descriptor \""
                    + typeDescriptor + "\" is not a valid type descriptor. ");
        }
    }
    
    /*
     * It is important to store only interned objecttypes in this map.
     */
    private static final HashMap<String, ObjectType> OBJECT_TYPES = new HashMap<String, ObjectType>(5000);
    
    public ObjectType getObjectType(String className) {
        // Interning makes the key and the name given to a new ObjectType the canonical string,
        // which the note on OBJECT_TYPES requires.
        className = className.intern();
        ObjectType type = OBJECT_TYPES.get(className);
        if (type == null) {
            type = new ObjectType(className);
            OBJECT_TYPES.put(className, type);
        }
        return type;
    }
    
    public ReferenceType getReferenceType(String className) {
        // A leading '[' marks array descriptor syntax, as Class.getName gives for arrays, and it
        // is parsed as such. Any other string is taken as a plain class name.
        if (className.startsWith("[")) {
            return (ReferenceType) (parseTypeDescriptor(className));
        }
        return getObjectType(className);
    }
    
    
    public ArrayType getArrayType(Type baseType, int dimension) {
        // Unlike object types, arrays are not cached, so two calls give distinct but separately
        // built instances.
        return new ArrayType(baseType, dimension);
    }
    
    public BooleanType getBooleanType() {
        return BooleanType.INSTANCE;
    }
    
    public ByteType getByteType() {
        return ByteType.INSTANCE;
    }
    
    public ShortType getShortType() {
        return ShortType.INSTANCE;
    }
    
    public VoidType getVoidType() {
        return VoidType.INSTANCE;
    }
    
    public IntType getIntType() {
        return IntType.INSTANCE;
    }
    
    public CharType getCharType() {
        return CharType.INSTANCE;
    }
    
    public DoubleType getDoubleType() {
        return DoubleType.INSTANCE;
    }
    
    public LongType getLongType() {
        return LongType.INSTANCE;
    }
    
    public FloatType getFloatType() {
        return FloatType.INSTANCE;
    }
    
    public UnspecifiedReferenceType getUnspecifiedReferenceType() {
        return UnspecifiedReferenceType.INSTANCE;
    }
    
    @SuppressWarnings("unchecked")
    public Type getType(Class clazz) {
        if (clazz.isArray()) {
            // For arrays, Class.getName already returns descriptor form such as
            // "[Ljava.lang.String;". The 'L' branch keeps the dots and strips the semicolon.
            return Type.parseTypeDescriptor(clazz.getName());
        }
        if (clazz.isPrimitive()) {
            if (clazz == boolean.class) {
                return getBooleanType();
            }
            if (clazz == byte.class) {
                return getByteType();
            }
            if (clazz == char.class) {
                return getCharType();
            }
            if (clazz == double.class) {
                return getDoubleType();
            }
            if (clazz == float.class) {
                return getFloatType();
            }
            if (clazz == int.class) {
                return getIntType();
            }
            if (clazz == long.class) {
                return getLongType();
            }
            if (clazz == short.class) {
                return getShortType();
            }
            if (clazz == void.class) {
                // This yields a fresh VoidType rather than the shared one; VoidType equality is by
                // class, so it still equals VoidType.INSTANCE.
                return new VoidType();
            }
            throw new IllegalArgumentException("The class object represents an unknown primitive type: \"" + clazz.getName() + "\".");
        }
       
        // Type is ObjectType
        return getObjectType(clazz.getName());        
    }
    
    public Type parsePrimitiveTypeDescriptor(char primitiveTypeDescriptor) {
        // Accepts only the eight value primitives. Unlike parseTypeDescriptor, 'V' is rejected
        // here with IllegalArgumentException.
        switch(primitiveTypeDescriptor) {
        case 'B':
            return getByteType();
        case 'C':
            return getCharType();
        case 'D':
            return getDoubleType();
        case 'F':
            return getFloatType();
        case 'I':
            return getIntType();
        case 'J':
            return getLongType();
        case 'S':
            return getShortType();
        case 'Z':
            return getBooleanType();
        default:
            throw new IllegalArgumentException("Unknown primitive type: " + primitiveTypeDescriptor + ".");
        }
    }
    
    /**
     * Gets the (shared) ObjectType for the given {@link ClassFile}.
     * 
     * @param batClass The ClassFile to get the objecttype for.
     * @return The ObjectType of the class.
     */
    public ObjectType getType(ClassFile batClass) {
        return getObjectType(batClass.getName());        
    }
    
    public Type parse(String type) {
        //calc dimensions
        int dimensions = 0;
        int lowerIndex, higherIndex;
        
        // count "[["..."[" at the beginning of the string
        lowerIndex = 0;
        // Brackets are counted in pairs, so "[]" prefixes and "[]" suffixes both add dimensions.
        // For "int[][]", the end scan steps from index 6 to 4 to 2, giving (6-2)/2 = 2 dimensions
        // and base "int".
        while(type.charAt(lowerIndex) == '[') { lowerIndex+=2; }
        dimensions = lowerIndex/2;
        // count "]]"..."]" at the end of the string
        higherIndex = type.length() - 1;
        while(type.charAt(higherIndex) == ']') { higherIndex-=2; }
        dimensions += (type.length() - 1 - higherIndex)/2;
        
        type = type.substring(lowerIndex, higherIndex + 1);        
        
        Type baseType;
        
        // Any text other than these keywords becomes an object type. That includes misspelt
        // primitive names, which are not rejected.
        if ( type.equals("void") ) baseType = Type.VOID;
        else if ( type.equals("int") ) baseType = Type.INT;
        else if ( type.equals("long") ) baseType = Type.LONG;
        else if ( type.equals("byte") ) baseType = Type.BYTE;
        else if ( type.equals("char") ) baseType = Type.CHAR;
        else if ( type.equals("short") ) baseType = Type.SHORT;
        else if ( type.equals("boolean") ) baseType = Type.BOOLEAN;
        else if ( type.equals("double") ) baseType = Type.DOUBLE;
        else if ( type.equals("float") ) baseType = Type.FLOAT;
        else baseType = getObjectType(type);
        
        // Without brackets the base type itself is returned; otherwise it is wrapped in a new
        // ArrayType.
        return ( dimensions > 0 ) ? new ArrayType(baseType, dimensions) : baseType;
    }
}
