package de.dortario.bat.quadruples;

/**
 * 
 * Defines the getVariableID operation.
 * 
 */
public interface VariableIdentifier {

	/**
	 * Returns the variableID.
	 * 
	 * @return The variableID.
	 */
	public String getVariableID();

}
