/*
 * Singleton value standing for the receiver object, with ID @this.
 */
package de.dortario.bat.quadruples;

public class This extends Value implements Context {

	public static final This INSTANCE = new This();

	private This() {
	}

	@Override
	public String getVariableID() {
		return "@this";
	}

}
