/*
 * Represents false: it is not final, and doTransition adds no clause, so a clause that contains FF
 * yields no successors when SetUtils.clausesetProduct combines it with its other states. It has no
 * variables, so every variable query leaves its result set unchanged.
 */
package rwth.i2.ltlrv.afastate.impl;

import java.util.Set;

import rwth.i2.ltlrv.afastate.base.NullaryAFAState;
import rwth.i2.ltlrv.afastate.interfaze.IAFAState;
import rwth.i2.ltlrv.data.PropositionSet;
import rwth.i2.ltlrv.data.WeakValuesMap;

/**
 * The false state: never final, without successors, and without variables.
 */
public class FF extends NullaryAFAState {

	/**
	 * The package-private constructor leaves AFAStateFactory.FF() as the way to get an FF outside
	 * this package.
	 */
	FF() {
	}

	@Override
	public boolean isFinalStateInAFA() {
		return false;
	}

	@Override
	protected void doTransition(Set<String> context, PropositionSet currentProps,
			WeakValuesMap<String, Object> currentBinding, Set<Set<IAFAState>> result) {
		// no clause: false
	}

	@Override
	public void providesPos(Set<String> result) {
	}

	@Override
	public void providesNeg(Set<String> result) {
	}

	@Override
	public void requires(Set<String> result) {
	}

	@Override
	public void unboundVariablesAtCurrentJoinpoint(VariableKind kind, Set<String> result) {
	}

	@Override
	public IAFAState specializeBindings(WeakValuesMap<String, Object> bindings) {
		// There are no variables to bind, so the same instance serves every binding.
		return this;
	}

	@Override
	public void validate(Set<String> context) {
	}

	@Override
	public String symbol() {
		return "FF";
	}

	@Override
	public String toString() {
		return symbol();
	}
}
