package rwth.i2.ltlrv.afastate.interfaze;

/**
 * A conjunction state.
 */
public interface IAnd extends IBinaryAFAState {
}
