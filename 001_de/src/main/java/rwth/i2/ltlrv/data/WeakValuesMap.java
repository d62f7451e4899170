package rwth.i2.ltlrv.data;

import java.util.Map;

/**
 * A map that holds its values weakly: an entry whose value was garbage collected is gone.
 */
public interface WeakValuesMap<K, V> extends Map<K, V> {

	/**
	 * Fixes the keys: afterwards put only replaces the value of an existing key.
	 */
	void lock();
}
