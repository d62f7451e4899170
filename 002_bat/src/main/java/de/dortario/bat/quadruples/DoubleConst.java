package de.dortario.bat.quadruples;

import de.dortario.bat.type.Type;

/**
 * Double constant other than NaN (which is {@link NaN_Double_Const}).
 */
public final class DoubleConst extends Const {
	private double value;

	public DoubleConst(double value){
		this.value = value;
	}

	public Type getType(){
		return Type.DOUBLE;
	}

	/**
	 * Decimal text, for example "1.5"; the infinities have no literal form and give
	 * "Double.POSITIVE_INFINITY" and "Double.NEGATIVE_INFINITY".
	 */
	public String getValue() {
		// Negative zero gives "-0.0", keeping its sign, and large values give forms like "1.0E10",
		// both valid literals.
		return Double.isInfinite(value) ? (value > 0 ? "Double.POSITIVE_INFINITY" : "Double.NEGATIVE_INFINITY") : String.valueOf(value);
	}

}
