package de.dortario.bat.quadruples;

import de.dortario.bat.type.Type;

/**
 * Super class of all constants.
 */
public abstract class Const extends Value {

	/**
	 * Each subclass returns the type of its literal, for example Type.DOUBLE for DoubleConst.
	 */
	public abstract Type getType();

	/**
	 * Returns the constant as Java source text, for example "-5", "null" or "Double.NaN".
	 */
	public abstract String getValue();

}
