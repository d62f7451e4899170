package rwth.i2.ltlrv.afastate.interfaze;

import java.util.Set;

import rwth.i2.ltlrv.data.PropositionSet;
import rwth.i2.ltlrv.data.WeakValuesMap;
import rwth.i2.ltlrv.formula.interfaze.IFormula;

/**
 * A state of the alternating finite automaton of an LTL formula. Successors are written in
 * disjunctive normal form: a set of clauses, each a set of states that must all hold next. The
 * empty clause is true, and a set without clauses is false.
 */
public interface IAFAState extends IFormula {

	/** Which unbound variables unboundVariablesAtCurrentJoinpoint reports. */
	enum VariableKind { ALL, IF_CLOSURES_ONLY }

	/** Thrown by validate when a variable a state needs is not in its context. */
	class ValidationException extends Exception {
		private static final long serialVersionUID = 1L;

		/**
		 * state is used only for its toString in the message.
		 */
		public ValidationException(String variableName, IAFAState state) {
			// The variable name comes first, and AFAStateTest checks that prefix. Example: "owner
			// is not in the context of FF".
			super(variableName + " is not in the context of " + state);
		}
	}

	/**
	 * @return true if the automaton may stop in this state, that is the trace may end here
	 */
	boolean isFinalStateInAFA();

	/**
	 * Adds the successor clauses of this state on one event to result.
	 * @param context the variable names known at this state
	 * @param currentProps the propositions of the event
	 * @param currentBinding the values the event binds to variables
	 */
	void transition(Set<String> context, PropositionSet currentProps,
			WeakValuesMap<String, Object> currentBinding, Set<Set<IAFAState>> result);

	/** Adds the variables that are bound whenever this state holds. */
	void providesPos(Set<String> result);

	/** Adds the variables that are bound whenever this state fails. */
	void providesNeg(Set<String> result);

	/** Adds the variables this state uses but does not bind itself. */
	void requires(Set<String> result);

	/** Adds the variables still unbound in this state, filtered by kind. */
	void unboundVariablesAtCurrentJoinpoint(VariableKind kind, Set<String> result);

	/**
	 * @return a state like this one whose unbound variables take their values from bindings
	 */
	IAFAState specializeBindings(WeakValuesMap<String, Object> bindings);
}
