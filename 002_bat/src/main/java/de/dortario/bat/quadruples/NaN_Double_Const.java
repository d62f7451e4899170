/*
 * Singleton double NaN constant, rendered as the source text Double.NaN because NaN has no literal
 * form.
 */
package de.dortario.bat.quadruples;

import de.dortario.bat.type.Type;

public final class NaN_Double_Const extends Const {
	
	public static final NaN_Double_Const INSTANCE = new NaN_Double_Const();
	
	private NaN_Double_Const() {
		// Nothing to do.
	}
	
	public Type getType() {
		return Type.DOUBLE;
	}
	
	public String getValue() {
		return "Double.NaN";
	}

}
