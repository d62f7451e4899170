package rwth.i2.ltlrv.data;

import java.util.HashSet;

import rwth.i2.ltlrv.afastate.interfaze.IProposition;

/**
 * The propositions that hold at one event, with their values bound.
 */
public class PropositionSet extends HashSet<IProposition> {

	private static final long serialVersionUID = 1L;

	/**
	 * @return true if some proposition of this set matches p
	 */
	public boolean containsMatchFor(IProposition p) {
		// A linear scan is needed: a match is not equality, so hashing cannot find it.
		for (IProposition q : this) {
			if (q.matches(p)) {
				return true;
			}
		}
		return false;
	}
}
