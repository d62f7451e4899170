package de.dortario.bat.quadruples;

import de.dortario.bat.type.Type;

/**
 * Float constant other than NaN (which is {@link NaN_Float_Const}).
 */
public final class FloatConst extends Const {
	private float value;

	public FloatConst(float value){
		this.value = value;
	}

	public Type getType(){
		return Type.FLOAT;
	}

	/**
	 * Decimal text without an f suffix, for example "1.5"; the infinities have no literal form and
	 * give "Float.POSITIVE_INFINITY" and "Float.NEGATIVE_INFINITY".
	 */
	public String getValue() {
		// The float is not widened to double first, so 0.1f gives "0.1" rather than the digits of
		// its double value.
		return Float.isInfinite(value) ? (value > 0 ? "Float.POSITIVE_INFINITY" : "Float.NEGATIVE_INFINITY") : String.valueOf(value);
	}

}
