/*
 * Conjunction state: it is final only when both operands are final, and its successors come from
 * combining the two operands' successor clause sets. Positively provided variables are the union
 * of the operands' sets, while a negatively provided variable must be provided by both operands.
 */
package rwth.i2.ltlrv.afastate.impl;

import java.util.HashSet;
import java.util.Set;

import rwth.i2.ltlrv.afastate.base.CommutativeBinaryAFAState;
import rwth.i2.ltlrv.afastate.interfaze.IAFAState;
import rwth.i2.ltlrv.afastate.interfaze.IAnd;
import rwth.i2.ltlrv.data.PropositionSet;
import rwth.i2.ltlrv.data.WeakValuesMap;
import rwth.i2.ltlrv.formula.interfaze.IFormula;
import rwth.i2.ltlrv.util.SetUtils;

public class And extends CommutativeBinaryAFAState implements IAnd {
	
	public And(IFormula subFormula1, IFormula subFormula2) {
		super(subFormula1, subFormula2);
	}

	@Override
	public boolean isFinalStateInAFA(){
		assert subformula1 instanceof IAFAState && subformula2 instanceof IAFAState;
		return ((IAFAState) subformula1).isFinalStateInAFA() && ((IAFAState) subformula2).isFinalStateInAFA();
	}
		
	@Override
	public void doTransition(Set<String> context, PropositionSet currentProps,
			WeakValuesMap<String, Object> currentBinding, Set<Set<IAFAState>> result) {
		assert subformula1 instanceof IAFAState && subformula2 instanceof IAFAState;
		// Each operand writes into its own fresh set, so the two results can be combined by
		// SetUtils.clausesetProduct rather than merged as Or does with a shared set.
		Set<Set<IAFAState>> res1 = new HashSet<Set<IAFAState>>();
		((IAFAState) subformula1).transition(context, currentProps, currentBinding, res1);
		Set<Set<IAFAState>> res2 = new HashSet<Set<IAFAState>>();
		((IAFAState) subformula2).transition(context, currentProps, currentBinding, res2);
		
		SetUtils.clausesetProduct(res1, res2, result);
	}
	
	@Override
	public void providesPos(Set<String> result){
		assert subformula1 instanceof IAFAState && subformula2 instanceof IAFAState;
		((IAFAState) subformula1).providesPos(result);
		((IAFAState) subformula2).providesPos(result);
	}
	
	@Override
	public void providesNeg(Set<String> result){
		assert subformula1 instanceof IAFAState && subformula2 instanceof IAFAState;
		Set<String> res1 = new HashSet<String>();
		((IAFAState) subformula1).providesNeg(res1);
		Set<String> res2 = new HashSet<String>();
		((IAFAState) subformula2).providesNeg(res2);
		
		// Keeps only names found in both sets: res1 {x, y} and res2 {y, z} add just y.
		for (String varName : res2){
			if (res1.contains(varName)){
				result.add(varName);
			}
		}
	}

	@Override
	public IAFAState reconstruct(IFormula t1, IFormula t2) {
		// Used by the base class's negationNormalForm and specializeBindings to build a fresh
		// conjunction from new operands.
		return factory.And(t1, t2);
	}

	@Override
	public String symbol() {
		return "&&";
	}

}
