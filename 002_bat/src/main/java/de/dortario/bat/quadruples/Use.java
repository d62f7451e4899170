package de.dortario.bat.quadruples;

/**
 * A reference to a value through its variable identifier.
 * 
 */
public class Use extends Value {

	private VariableIdentifier ref;

	/**
	 * The types of referenceable objects.
	 * 
	 */
	public enum RefType {
		/**
		 * A Def statement.
		 */
		DEFINITION,
		/**
		 * A local variable.
		 */
		LOCAL_VARIABLE,
		/**
		 * A Phi.
		 */
		PHI;
	}

	/**
	 * The identifier is stored as given. A null identifier is accepted here, but getRefType then
	 * throws UnknownError.
	 */
	protected Use(VariableIdentifier ref) {
		this.ref = ref;
	}

	/**
	 * Returns the reference. This might be a LocalVariable, a Def or a Phi.
	 *
	 * @return the referenced variable identifier.
	 */
	public VariableIdentifier getRef() {
		return ref;
	}

	/**
	 * Returns the type of the referenced object.
	 * 
	 * @return the type of the referenced object.
	 */
	public RefType getRefType() {
		// LocalVariable is tested first. Any identifier that is not a LocalVariable, Def or Phi
		// throws UnknownError.
		if (ref instanceof LocalVariable)
			return RefType.LOCAL_VARIABLE;
		else if (ref instanceof Def)
			return RefType.DEFINITION;
		else if (ref instanceof Phi)
			return RefType.PHI;
		else
			throw new UnknownError("Reference Type is unknown.");
	}

}
