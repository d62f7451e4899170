package rwth.i2.ltlrv.afastate.interfaze;

import rwth.i2.ltlrv.formula.interfaze.IFormula;

/**
 * A state with one subformula.
 */
public interface IUnaryAFAState extends IAFAState {

	/**
	 * The type is IFormula, so the operand is not guaranteed to be a state.
	 */
	IFormula getSubformula();

	/**
	 * @return the same operator around the new subformula t
	 */
	IAFAState reconstruct(IFormula t);
}
