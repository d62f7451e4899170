package de.dortario.bat.quadruples;

/**
 * A symbolic representation of a method's parameter.
 * 
 */
public class Parameter extends Value implements Context {

	/**
	 * The string representing the variable in the method. It is mainly made up
	 * of "@param" and the position of the parameter.
	 */
	private String variableId;

	/**
	 * Generates a new symbolic representation for the parameter at position.
	 * 
	 * @param position
	 *            The position of the parameter.
	 */
	protected Parameter(int position) {
		// The id has the form "@param[2]" for position 2 and is interned, so equal positions share
		// one String instance.
		variableId = new StringBuilder("@param[").append(position).append("]")
				.toString().intern();
	}

	/**
	 * Generates a new symbolic representation for the parameter at position.
	 * 
	 * @param position
	 *            The position of the parameter.
	 * @param variableName
	 *            The name that is appended to the variable id.
	 */
	protected Parameter(int position, String variableName) {
		// With a name the id becomes, for example, "@param[2]:count"; this form is not interned.
		variableId = new StringBuilder("@param[").append(position).append("]:")
				.append(variableName).toString();
	}

	@Override
	public String getVariableID() {
		return variableId;
	}

}
