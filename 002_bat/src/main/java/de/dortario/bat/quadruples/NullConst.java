/*
 * Singleton null literal, typed as the unspecified reference type and rendered as null; If
 * compares against it for null tests.
 */
package de.dortario.bat.quadruples;

import de.dortario.bat.type.Type;

public final class NullConst extends Const {
	
	public static final NullConst INSTANCE = new NullConst();
	
	private NullConst() {
		// Nothing to do.
	}
	
	public Type getType(){
		return Type.getUnspecifiedReferenceType();
	}

	public String getValue() {
		return "null";
	}

}
