package de.dortario.bat.quadruples;

/**
 * Local variable that can be used and defined.
 */
public interface LocalVariable extends VariableIdentifier {

	/**
	 * Redeclared from VariableIdentifier; implementations return IDs such as "?3".
	 */
	@Override
	public String getVariableID();

}
