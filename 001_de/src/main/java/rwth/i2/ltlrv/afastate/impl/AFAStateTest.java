package rwth.i2.ltlrv.afastate.impl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;
import rwth.i2.ltlrv.afastate.base.AbstractAFAState;
import rwth.i2.ltlrv.afastate.interfaze.IAFAState;
import rwth.i2.ltlrv.afastate.interfaze.IIfClosure;
import rwth.i2.ltlrv.data.PropositionSet;
import rwth.i2.ltlrv.data.WeakValuesHashMap;
import rwth.i2.ltlrv.data.WeakValuesMap;
import rwth.i2.ltlrv.util.SetUtils;

public class AFAStateTest extends TestCase {

	/**
	 * Each proposition has the one variable f, so events differ only by the value bound to f.
	 */
	private final Proposition open = prop("open"), read = prop("read"), write = prop("write");

	private static Proposition prop(String label, IIfClosure... closures) {
		return new Proposition(label, new String[] {"f"}, closures);
	}

	/**
	 * Runs the automaton from state over a trace of events on one file (value), each event given
	 * by its proposition labels, and tells if it accepts at the end.
	 */
	private static boolean accepts(IAFAState state, String value, String[]... trace) {
		WeakValuesMap<String, Object> binding = new WeakValuesHashMap<String, Object>();
		binding.put("f", value);
		// The start configuration is one clause holding only the initial state.
		Set<Set<IAFAState>> config = Collections.singleton(Collections.singleton(state));
		for (String[] labels : trace) {
			PropositionSet props = new PropositionSet();
			for (String label : labels) {
				// Each event proposition is specialized to the binding, so it carries the value of
				// f.
				props.add(prop(label).specializeBindings(binding));
			}
			Set<Set<IAFAState>> next = new HashSet<Set<IAFAState>>();
			for (Set<IAFAState> clause : config) {
				// A clause is a conjunction: the successors of its states multiply.
				Set<Set<IAFAState>> succ = Collections.singleton(SetUtils.clauseTT());
				for (IAFAState s : clause) {
					Set<Set<IAFAState>> step = new HashSet<Set<IAFAState>>();
					s.transition(new HashSet<String>(), props, binding, step);
					Set<Set<IAFAState>> product = new HashSet<Set<IAFAState>>();
					// A state without successors, such as FF, leaves step empty, and the product
					// then drops the whole clause.
					SetUtils.clausesetProduct(succ, step, product);
					succ = product;
				}
				// Clauses are sets held in a HashSet, so equal clauses reached by different paths
				// merge.
				next.addAll(succ);
			}
			config = next;
		}
		// The trace is accepted if some clause holds only final states. The empty clause (true)
		// accepts.
		for (Set<IAFAState> clause : config) {
			boolean allFinal = true;
			for (IAFAState s : clause) {
				allFinal &= s.isFinalStateInAFA();
			}
			if (allFinal) {
				return true;
			}
		}
		return false;
	}

	public void testRunOverTrace() {
		// open(f) && (read(f) || write(f))
		IAFAState formula = new And(open, new Or(read, write));
		assertTrue(accepts(formula, "a", new String[] {"open", "write"}, new String[] {"read"}));
		// open without read or write at the first event: no clause is left
		assertFalse(accepts(formula, "a", new String[] {"open"}, new String[] {"read"}));
		// an empty trace ends in the formula itself, which is not final
		assertFalse(accepts(formula, "a"));
	}

	public void testValidateNamesMissingVariable() throws Exception {
		IIfClosure sameOwner = new IIfClosure() {
			public String[] variableNames() {
				return new String[] {"f", "owner"};
			}

			public boolean satisfiedUnderBindings(WeakValuesMap<String, Object> bindings) {
				return true;
			}
		};
		AbstractAFAState formula = new And(open, prop("close", sameOwner));
		// This passes because owner is given by the context.
		formula.validate(Collections.singleton("owner"));
		try {
			formula.validate(new HashSet<String>());
			fail("owner is bound nowhere");
		} catch (IAFAState.ValidationException e) {
			// The message starts with the missing variable's name, as ValidationException builds
			// it.
			assertTrue(e.getMessage(), e.getMessage().startsWith("owner "));
		}
	}

	public void testAndEqualsOnlyAnd() {
		// Operand order does not matter for And equality.
		assertEquals(new And(open, read), new And(read, open));
		assertFalse(new And(open, read).equals(new Or(read, open)));
	}
}
