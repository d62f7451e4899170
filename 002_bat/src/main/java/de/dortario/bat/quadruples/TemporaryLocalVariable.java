package de.dortario.bat.quadruples;

/**
 * A temporary local variable.
 * 
 */
public class TemporaryLocalVariable implements LocalVariable {

	/**
	 * Shared static cache with one slot per position. It grows on demand, never shrinks, and is
	 * not synchronized.
	 */
	private static TemporaryLocalVariable[] pool = new TemporaryLocalVariable[20];
	private final String variableID;

	/**
	 * Creates a new TemporaryLocalVariable which represents the temporary
	 * variable at <code>position</code>.
	 * 
	 * @param position
	 *            The position of the temporary variable.
	 */
	private TemporaryLocalVariable(int position) {
		// The "~" prefix keeps these ids apart from the "#" ids of stack-based variables, e.g.
		// "~3" versus "#3".
		this.variableID = new StringBuilder("~").append(position).toString().intern();
	}

	/**
	 * Gets a TemporaryLocalVariable for the specified position.
	 * 
	 * @param position
	 *            The position of the temporary variable.
	 * @return a TemporaryLocalVariable for the specified position
	 */
	public static TemporaryLocalVariable get(int position) {
		if (position >= pool.length) {
			// Growth adds at least 10 slots. From length 20, position 25 gives 30 and position 45
			// gives 46.
			int newSize = pool.length + 10;
			if (newSize <= position) {
				newSize = position + 1;
			}
			TemporaryLocalVariable[] newPool = new TemporaryLocalVariable[newSize];
			System.arraycopy(pool, 0, newPool, 0, pool.length);
			pool = newPool;
		}
		// Each position gets exactly one instance. A negative position throws
		// ArrayIndexOutOfBoundsException.
		TemporaryLocalVariable lv = pool[position];
		if (lv == null) {
			lv = new TemporaryLocalVariable(position);
			pool[position] = lv;
		}
		return lv;
	}

	@Override
	public String getVariableID() {
		return variableID;
	}
}
