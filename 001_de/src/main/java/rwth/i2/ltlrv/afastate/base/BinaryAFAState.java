/*
 * Base for alternating-automaton states that have two operand formulas. Each operation is applied
 * to both operands in turn. Queries that collect variable names (unbound variables, requirements)
 * write into one caller-supplied set, so the results of both operands are merged there.
 * Transformations (negation normal form, binding specialization) rebuild the state through the
 * subclass's two-argument reconstruct, so the connective is kept while the operands change.
 * Operand-level methods assume both operands are AFA states, which is checked only by assertions.
 */
package rwth.i2.ltlrv.afastate.base;

import java.util.Set;

import rwth.i2.ltlrv.afastate.interfaze.IAFAState;
import rwth.i2.ltlrv.afastate.interfaze.IBinaryAFAState;
import rwth.i2.ltlrv.data.WeakValuesMap;
import rwth.i2.ltlrv.formula.interfaze.IFormula;

public abstract class BinaryAFAState extends AbstractAFAState implements IBinaryAFAState {

	/**
	 * Operands as passed to the constructor. The methods below cast them to IAFAState, and
	 * equality and hashing depend on their order.
	 */
	protected IFormula subformula1, subformula2;
	protected IAFAState substate1, substate2;
	
	public BinaryAFAState(IFormula subformula1, IFormula subformula2){
		this.subformula1 = subformula1;
		this.subformula2 = subformula2;
	}
	
	@Override
	public IFormula getSubformula1() {
		return subformula1;
	}

	@Override
	public IFormula getSubformula2() {
		return subformula2;
	}

	@Override
	public boolean equals(Object oth) {
	    if (this == oth)
	      return true;
	    if (oth == null)
	      return false;
	    if (oth.getClass() != this.getClass())
	      return false;
	    final BinaryAFAState other = (BinaryAFAState) oth;
	    if (subformula1 == null) {
	      if (other.subformula1 != null)
	        return false;
	    } else if (!subformula1.equals(other.subformula1))
	      return false;
	    if (subformula2 == null) {
		      if (other.subformula2 != null)
		        return false;
		    } else if (!subformula2.equals(other.subformula2))
		      return false;
	    return true;
	}
	
	@Override
	public int hashCode() {
		// Ordered combination: with operand hash codes h1 and h2 the result is PRIME*h1 + h2, with
		// int overflow wrapping. Swapping the operands therefore usually changes the hash, and a
		// null operand is skipped.
		final int PRIME = 1000003;
        int result = 0;
        if (subformula1 != null)
            result = PRIME * result + subformula1.hashCode();
        if (subformula2 != null)
            result = PRIME * result + subformula2.hashCode();
        return result;
	}
	
	@Override
	public String toString(){
		return "(" + subformula1.toString() + ") " + this.symbol()
				+ " (" + subformula2.toString() + ")";
	}
	
	@Override
	public void unboundVariablesAtCurrentJoinpoint(VariableKind variableKind, Set<String> result) {
		assert subformula1 instanceof IAFAState && subformula2 instanceof IAFAState;
		((IAFAState) subformula1).unboundVariablesAtCurrentJoinpoint(variableKind, result);
		((IAFAState) subformula2).unboundVariablesAtCurrentJoinpoint(variableKind, result);
	}
	
	@Override
	public void requires(Set<String> result){
		assert subformula1 instanceof IAFAState && subformula2 instanceof IAFAState;
		((IAFAState) subformula1).requires(result);
		((IAFAState) subformula2).requires(result);
	}
	
	@Override
	public void validate(Set<String> context) throws ValidationException{
		assert subformula1 instanceof IAFAState && subformula2 instanceof IAFAState;
		assert subformula1 instanceof AbstractAFAState && subformula2 instanceof AbstractAFAState;
		// Both operands are validated against the same context, as updated for this state. A
		// ValidationException from the first operand stops validation of the second.
		Set<String> localContext =updateContext(context);
		
		((AbstractAFAState) subformula1).validate(localContext);
		
		((AbstractAFAState) subformula2).validate(localContext);
	}	
		
	@Override
	public IAFAState negationNormalForm(){
		return reconstruct(subformula1.negationNormalForm(),
				subformula2.negationNormalForm());
	}
	
	@Override
	public IAFAState specializeBindings(WeakValuesMap<String, Object> bindings){
		assert subformula1 instanceof IAFAState && subformula2 instanceof IAFAState;
		// Returns a new state built by reconstruct from the specialized operands rather than
		// changing this state's fields.
		return reconstruct(((IAFAState) subformula1).specializeBindings(bindings),
				((IAFAState) subformula2).specializeBindings(bindings));
	}
}
