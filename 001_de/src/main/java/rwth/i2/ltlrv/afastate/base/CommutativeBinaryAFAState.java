/*
 * Makes binary states insensitive to operand order, so X(a, b) equals X(b, a) when both are the
 * same concrete class.
 */
package rwth.i2.ltlrv.afastate.base;

import rwth.i2.ltlrv.formula.interfaze.IFormula;

public abstract class CommutativeBinaryAFAState extends BinaryAFAState {

	public CommutativeBinaryAFAState(IFormula subformula1, IFormula subformula2) {
		super(subformula1, subformula2);
	}
	
	@Override
	public boolean equals(Object oth) {
	    if (super.equals(oth))
	      return true;
	    if (oth == null || oth.getClass() != getClass())
	      return false;
	    CommutativeBinaryAFAState other = (CommutativeBinaryAFAState) oth;
	    return(other.getSubformula1().equals(subformula1)) && other.getSubformula2().equals(subformula2)
	    	 || (other.getSubformula1().equals(subformula2)) && other.getSubformula2().equals(subformula1);
	}
	
	@Override
	public int hashCode() {
		// The sum is the same for either operand order, which keeps hashCode consistent with the
		// swapped-operand equality above.
		return subformula1.hashCode() + subformula2.hashCode();
	}

}
