package rwth.i2.ltlrv.afastate.interfaze;

/**
 * A disjunction state.
 */
public interface IOr extends IBinaryAFAState {
}
