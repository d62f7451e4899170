package de.dortario.bat.io.xml.reader.type;

import de.dortario.bat.type.ReferenceType;

/**
 * The type of the null reference (aconst_null), which the layouts also take for a reference
 * whose type is not known yet.
 */
public class NullType extends ReferenceType {

	@Override
	public String getTypeDescriptor() {
		// The null type has no descriptor of its own. Check for NullType before asking for one.
		throw new UnsupportedOperationException();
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
	public Class<?> getRepresentedClass() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getJavaRepresentation() {
		return "null";
	}

	@Override
	public String toString() {
		return "NullType";
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof NullType;
	}

	@Override
	public int hashCode() {
		// All NullType instances are equal, so they share one fixed hash to stay consistent with
		// equals.
		return 1853;
	}
}
