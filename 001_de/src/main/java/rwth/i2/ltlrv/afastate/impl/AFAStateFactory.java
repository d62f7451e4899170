package rwth.i2.ltlrv.afastate.impl;

import rwth.i2.ltlrv.afastate.interfaze.IAFAState;
import rwth.i2.ltlrv.afastate.interfaze.IAnd;
import rwth.i2.ltlrv.afastate.interfaze.IOr;
import rwth.i2.ltlrv.formula.interfaze.IFormula;

/**
 * Makes states; AbstractAFAState holds the one instance.
 */
public class AFAStateFactory {

	/**
	 * There is one FF per factory, so FF() always returns the same object.
	 */
	private final IAFAState ff = new FF();

	/**
	 * @return the false state
	 */
	public IAFAState FF() {
		return ff;
	}

	public IAnd And(IFormula t1, IFormula t2) {
		// Each call makes a new object. Unlike FF, conjunctions are not shared.
		return new And(t1, t2);
	}

	public IOr Or(IFormula t1, IFormula t2) {
		return new Or(t1, t2);
	}
}
