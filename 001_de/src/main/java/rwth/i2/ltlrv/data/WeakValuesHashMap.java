package rwth.i2.ltlrv.data;

import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A hash map of weak references to the values. The other Map methods read entrySet, a snapshot
 * of the entries whose value is still alive, so size() shrinks when a value is collected.
 */
public class WeakValuesHashMap<K, V> extends AbstractMap<K, V> implements WeakValuesMap<K, V> {

	private final Map<K, WeakReference<V>> refs = new HashMap<K, WeakReference<V>>();
	private boolean locked;

	@Override
	public V put(K key, V value) {
		// Only new keys are refused. A locked map still takes values for existing keys, including
		// keys whose value was collected.
		if (locked && !refs.containsKey(key)) {
			throw new UnsupportedOperationException("locked map takes no new key " + key);
		}
		// A null value becomes a reference that reads null, so entrySet treats the key as absent.
		WeakReference<V> old = refs.put(key, new WeakReference<V>(value));
		// This returns null also when the old value was collected.
		return old == null ? null : old.get();
	}

	@Override
	public Set<Map.Entry<K, V>> entrySet() {
		Set<Map.Entry<K, V>> alive = new HashSet<Map.Entry<K, V>>();
		for (Map.Entry<K, WeakReference<V>> entry : refs.entrySet()) {
			V value = entry.getValue().get();
			if (value != null) {
				alive.add(new SimpleImmutableEntry<K, V>(entry.getKey(), value));
			}
		}
		return Collections.unmodifiableSet(alive);
	}

	@Override
	public void lock() {
		locked = true;
	}
}
