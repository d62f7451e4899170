package rwth.i2.ltlrv.util;

import java.util.HashSet;
import java.util.Set;

import rwth.i2.ltlrv.afastate.interfaze.IAFAState;

/**
 * Operations on clause sets: sets of clauses read as a disjunction, each clause a set of states
 * read as a conjunction.
 */
public final class SetUtils {

	private SetUtils() {
	}

	/**
	 * @return the true clause: the empty conjunction
	 */
	public static Set<IAFAState> clauseTT() {
		// A new set is made on each call, so a caller may add to it without touching other
		// clauses.
		return new HashSet<IAFAState>();
	}

	/**
	 * Adds to result the conjunction of the clause sets a and b: the union of each clause of a
	 * with each clause of b. So if a or b has no clause (false), nothing is added.
	 */
	public static <T> void clausesetProduct(Set<Set<T>> a, Set<Set<T>> b, Set<Set<T>> result) {
		for (Set<T> c1 : a) {
			for (Set<T> c2 : b) {
				// Copying c1 leaves the clauses of a unchanged. Example: {{p},{q}} times {{r}}
				// gives {{p,r},{q,r}}.
				Set<T> clause = new HashSet<T>(c1);
				clause.addAll(c2);
				result.add(clause);
			}
		}
	}
}
