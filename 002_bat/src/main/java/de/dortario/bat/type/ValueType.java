package de.dortario.bat.type;

/**
 * The type a value on the stack has.
 * 
 *
 */
public final class ValueType {

	/**
	 * The constructor is private and only these constants exist, so instances can be compared with
	 * ==.
	 */
	public static final ValueType INT_TYPE = new ValueType(0, 1);

	/**
	 * Long and double take two stack slots; void takes none.
	 */
	public static final ValueType LONG_TYPE = new ValueType(1, 2);

	public static final ValueType FLOAT_TYPE = new ValueType(2, 1);

	public static final ValueType DOUBLE_TYPE = new ValueType(3, 2);

	public static final ValueType OBJECT_TYPE = new ValueType(4, 1);

	public static final ValueType VOID_TYPE = new ValueType(5, 0);

	public static final ValueType ADDRESS_TYPE = new ValueType(8, 1);

	private final int typeId;

	private final int stackItems;

	private ValueType(int typeId, int stackItems) {
		this.typeId = typeId;
		this.stackItems = stackItems;
	}

	public int getTypeId() {
		return typeId;
	}

	/**
	 * Returns the stack-length in words of the corresponding value-type.
	 */
	public int getStackItems() {
		return stackItems;
	}

	/**
	 * Returns a Java type object corresponding this value type when possible.
	 */
	public Type asType() {
		// Only ids 0 to 4 have a Java type. VOID_TYPE and ADDRESS_TYPE throw.
		switch(typeId) {
		case 0:
			return Type.INT;
		case 1:
			return Type.LONG;
		case 2:
			return Type.FLOAT;
		case 3:
			return Type.DOUBLE;
		case 4:
			// The value type does not say which class, so the unspecified reference type stands
			// in.
			return Type.getUnspecifiedReferenceType();
		default:
			throw new UnsupportedOperationException("This value type has no corresponding Java type.");
		}
	}
}
