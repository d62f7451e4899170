package rwth.i2.ltlrv.afastate.interfaze;

import rwth.i2.ltlrv.data.WeakValuesMap;

/**
 * A labelled proposition whose variables are bound to values of the monitored program.
 */
public interface IProposition extends IAFAState {

	/** The value of a variable not bound yet. Compared by identity. */
	Object UNBOUND = new Object() {
		// It prints as UNBOUND in binding dumps instead of a default Object name. Only identity
		// tells it apart from other values.
		@Override
		public String toString() {
			return "UNBOUND";
		}
	};

	/**
	 * @return true if this proposition and specializedProposition have the same label and
	 *         variables, and no variable is bound to different values in the two
	 */
	boolean matches(IProposition specializedProposition);

	/**
	 * @return the values of the variables, UNBOUND where not bound yet
	 */
	WeakValuesMap<String, Object> getBindings();
}
