package rwth.i2.ltlrv.afastate.interfaze;

import rwth.i2.ltlrv.formula.interfaze.IFormula;

/**
 * A state with two subformulas.
 */
public interface IBinaryAFAState extends IAFAState {

	/**
	 * The type is IFormula, so an operand need not be an IAFAState.
	 */
	IFormula getSubformula1();

	IFormula getSubformula2();

	/**
	 * @return the same operator around the new subformulas t1 and t2
	 */
	IAFAState reconstruct(IFormula t1, IFormula t2);
}
