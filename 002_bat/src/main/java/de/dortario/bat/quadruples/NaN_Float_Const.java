/*
 * Singleton float NaN constant, rendered as the source text Float.NaN because NaN has no literal
 * form.
 */
package de.dortario.bat.quadruples;

import de.dortario.bat.type.Type;

public final class NaN_Float_Const extends Const {
	
	public static final NaN_Float_Const INSTANCE = new NaN_Float_Const();

	private NaN_Float_Const() {
		// Nothing to do.
	}

	public Type getType() {
		return Type.FLOAT;
	}
	
	public String getValue() {
		return "Float.NaN";
	}

}
