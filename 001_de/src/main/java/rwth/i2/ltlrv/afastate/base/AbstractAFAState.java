package rwth.i2.ltlrv.afastate.base;

import java.util.Set;

import rwth.i2.ltlrv.afastate.impl.AFAStateFactory;
import rwth.i2.ltlrv.afastate.interfaze.IAFAState;
import rwth.i2.ltlrv.data.PropositionSet;
import rwth.i2.ltlrv.data.WeakValuesMap;

/**
 * Root of all states. Subclasses supply doTransition, validate and symbol.
 */
public abstract class AbstractAFAState implements IAFAState {

	/** Makes the states that reconstruct and toString need. */
	protected static final AFAStateFactory factory = new AFAStateFactory();

	@Override
	public void transition(Set<String> context, PropositionSet currentProps,
			WeakValuesMap<String, Object> currentBinding, Set<Set<IAFAState>> result) {
		// Successors are added to result rather than replacing it, so several states can fill one
		// result set.
		doTransition(context, currentProps, currentBinding, result);
	}

	/** Adds the successor clauses of this state to result; see transition. */
	protected abstract void doTransition(Set<String> context, PropositionSet currentProps,
			WeakValuesMap<String, Object> currentBinding, Set<Set<IAFAState>> result);

	/**
	 * @return the variables known to the subformulas of this state. No state here binds a
	 *         variable for its subformulas, so this is the given context.
	 */
	protected Set<String> updateContext(Set<String> context) {
		// This returns the given set itself, not a copy, so a caller's changes reach the context
		// it came from.
		return context;
	}

	/**
	 * Checks that every variable this state and its subformulas require is known in context.
	 */
	public abstract void validate(Set<String> context) throws ValidationException;

	/**
	 * @return the operator or label printed by toString
	 */
	public abstract String symbol();
}
