/*
 * The return-address type: a reference type that is neither an object nor any kind of array, and
 * that pushes as ValueType.ADDRESS_TYPE. It has no type descriptor or Java class, so those two
 * methods throw UnsupportedOperationException.
 */
package de.dortario.bat.io.xml.reader.type;

import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.ValueType;

/**
 * The type of the return address a jsr pushes and a ret reads from a local variable.
 */
public class AdressType extends ReferenceType {

	@Override
	public ValueType getPushType() {
		return ValueType.ADDRESS_TYPE;
	}

	@Override
	public String getTypeDescriptor() {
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
		return "returnAddress";
	}

	@Override
	public String toString() {
		return "AdressType";
	}

	@Override
	public boolean equals(Object o) {
		// All instances are equal, and hashCode returns one fixed value so that equal instances
		// hash alike.
		return o instanceof AdressType;
	}

	@Override
	public int hashCode() {
		return 2659;
	}
}
