/*
 * Base for states with one operand formula. Variable queries, validation and binding
 * specialization are forwarded to that operand, and transformed states are rebuilt through the
 * subclass's one-argument reconstruct. Query results are written into the caller's set. Equality
 * is decided by concrete class plus operand.
 */
package rwth.i2.ltlrv.afastate.base;

import java.util.Set;

import rwth.i2.ltlrv.afastate.interfaze.IAFAState;
import rwth.i2.ltlrv.afastate.interfaze.IUnaryAFAState;
import rwth.i2.ltlrv.data.WeakValuesMap;
import rwth.i2.ltlrv.formula.interfaze.IFormula;

/**
 * superclass of all formulas with a single (sub)formula
 */
public abstract class UnaryAFAState extends AbstractAFAState implements IUnaryAFAState {

	protected IFormula subformula;
	
	public UnaryAFAState(IFormula subformula){
		this.subformula = subformula;
	}
	
	@Override
	public IFormula getSubformula() {
		return subformula;
	}
	
	@Override
	public void requires(Set<String> result){
		assert subformula instanceof IAFAState;
		((IAFAState) subformula).requires(result);
	}
	
	@Override
	public void validate(Set<String> context) throws ValidationException{
		assert subformula instanceof IAFAState;
		assert subformula instanceof AbstractAFAState;
		// The operand is checked against the context as updated for this state, not against the
		// caller's original context.
		Set<String> localContext = updateContext(context);
		
		((AbstractAFAState) subformula).validate(localContext);
	}
	
	@Override
	public boolean equals(Object oth) {
	    if (this == oth)
	      return true;
	    if (oth == null)
	      return false;
	    if (oth.getClass() != this.getClass())
	      return false;
	    final UnaryAFAState other = (UnaryAFAState) oth;
	    if (subformula == null) {
	      if (other.subformula != null)
	        return false;
	    } else if (!subformula.equals(other.subformula))
	      return false;
	    return true;
	}
	
	@Override
	public int hashCode() {
		// With one operand the result is PRIME*0 + h, which is simply the operand's hash code; a
		// null operand gives 0.
		final int PRIME = 1000003;
        int result = 0;
        if (subformula != null)
            result = PRIME * result + subformula.hashCode();
        return result;
	}
	
	@Override
	public String toString(){
		return this.symbol() + "(" + subformula.toString() + ")";
	}
	
	@Override
	public void unboundVariablesAtCurrentJoinpoint(VariableKind variableKind, Set<String> result) {
		assert subformula instanceof IAFAState;
		((IAFAState) subformula).unboundVariablesAtCurrentJoinpoint(variableKind, result);
	}
	
	@Override
	public IAFAState negationNormalForm(){
		// The operand is normalized first, and the connective is then rebuilt around it by the
		// subclass.
		return reconstruct(subformula.negationNormalForm());
	}
	
	@Override
	public IAFAState specializeBindings(WeakValuesMap<String, Object> bindings){
		assert subformula instanceof IAFAState;
		// Specialization returns a new state made by reconstruct instead of altering this state's
		// operand field.
		return reconstruct(((IAFAState) subformula).specializeBindings(bindings));
	}
	
}
