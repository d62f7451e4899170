package rwth.i2.ltlrv.afastate.interfaze;

import rwth.i2.ltlrv.data.WeakValuesMap;

/**
 * A condition on the values bound to some variables, checked once all of them are bound.
 */
public interface IIfClosure {

	/**
	 * @return the names of the variables the condition reads
	 */
	String[] variableNames();

	/**
	 * @return true if the condition holds for the values in bindings
	 */
	boolean satisfiedUnderBindings(WeakValuesMap<String, Object> bindings);
}
