package rwth.i2.ltlrv.afastate.base;

import rwth.i2.ltlrv.afastate.interfaze.IAFAState;

/**
 * Base for states without subformulas.
 */
public abstract class NullaryAFAState extends AbstractAFAState {

	@Override
	public IAFAState negationNormalForm() {
		// There is nothing below a leaf to push a negation into.
		return this;
	}
}
