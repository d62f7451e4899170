package rwth.i2.ltlrv.formula.interfaze;

/**
 * A node of an LTL formula. Equality and hash code are by content.
 */
public interface IFormula {

	/**
	 * @return this formula with negations pushed down to the propositions
	 */
	IFormula negationNormalForm();
}
