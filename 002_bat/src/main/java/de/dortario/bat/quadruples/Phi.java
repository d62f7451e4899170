/*
 * Phi identifier a Use can reference; every instance reports one fixed ID string.
 */
package de.dortario.bat.quadruples;

public class Phi implements VariableIdentifier {

	@Override
	public String getVariableID() {
		return "~NOT_IMPLEMENTED~";
	}

}
