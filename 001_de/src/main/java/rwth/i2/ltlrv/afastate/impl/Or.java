/*
 * Disjunction state: it is final when either operand is final, and its successor clauses are those
 * of either operand. Variable provision is the dual of conjunction: positively provided names must
 * come from both operands, while negatively provided ones may come from either.
 */
package rwth.i2.ltlrv.afastate.impl;

import java.util.HashSet;
import java.util.Set;

import rwth.i2.ltlrv.afastate.base.CommutativeBinaryAFAState;
import rwth.i2.ltlrv.afastate.interfaze.IAFAState;
import rwth.i2.ltlrv.afastate.interfaze.IOr;
import rwth.i2.ltlrv.data.PropositionSet;
import rwth.i2.ltlrv.data.WeakValuesMap;
import rwth.i2.ltlrv.formula.interfaze.IFormula;

public class Or extends CommutativeBinaryAFAState implements IOr {

	public Or(IFormula subFormula1, IFormula subFormula2){
		super(subFormula1, subFormula2);
	}
	
	@Override
	public boolean isFinalStateInAFA(){
		assert subformula1 instanceof IAFAState && subformula2 instanceof IAFAState;
		return((IAFAState) subformula1).isFinalStateInAFA() || ((IAFAState) subformula2).isFinalStateInAFA();
	}
	
	@Override
	public void doTransition(Set<String> context, PropositionSet currentProps,
			WeakValuesMap<String, Object> currentBinding, Set<Set<IAFAState>> result) {
		assert subformula1 instanceof IAFAState && subformula2 instanceof IAFAState;
		((IAFAState) subformula1).transition(context, currentProps, currentBinding, result);
		((IAFAState) subformula2).transition(context, currentProps, currentBinding, result);
	}
	
	@Override
	public void providesPos(Set<String> result){
		assert subformula1 instanceof IAFAState && subformula2 instanceof IAFAState;
		Set<String> res1 = new HashSet<String>();
		((IAFAState) subformula1).providesPos(res1);
		Set<String> res2 = new HashSet<String>();
		((IAFAState) subformula2).providesPos(res2);
		
		// Intersection: a name counts as provided only if both alternatives provide it. For
		// example, {x, y} and {y} give {y}.
		for (String varName : res2){
			if (res1.contains(varName)){
				result.add(varName);
			}
		}
	}
	
	@Override
	public void providesNeg(Set<String> result){
		assert subformula1 instanceof IAFAState && subformula2 instanceof IAFAState;
		((IAFAState) subformula1).providesNeg(result);
		((IAFAState) subformula2).providesNeg(result);
	}
	
	@Override
	public IAFAState reconstruct(IFormula t1, IFormula t2) {
		return factory.Or(t1, t2);
	}

	@Override
	public String symbol() {
		return "||";
	}
}
