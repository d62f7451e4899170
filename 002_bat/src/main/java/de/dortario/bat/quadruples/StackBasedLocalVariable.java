package de.dortario.bat.quadruples;

/**
 * A local variable used to compensate the lack of registers while previously
 * being on the stack.
 * 
 */
public class StackBasedLocalVariable implements LocalVariable {

	/**
	 * Shared static cache with one slot per position. It grows on demand, never shrinks, and is
	 * not synchronized.
	 */
	private static StackBasedLocalVariable[] pool = new StackBasedLocalVariable[20];
	private final String variableID;

	/**
	 * Creates a new StackBasedLocalVariable which represents the temporary
	 * variable at <code>position</code>.
	 * 
	 * @param position
	 *            The position of the temporary variable.
	 */
	private StackBasedLocalVariable(int position) {
		this.variableID = new StringBuilder("#").append(position).toString().intern();
	}

	/**
	 * Gets a StackBasedLocalVariable for the specified position.
	 * 
	 * @param position
	 *            The position of the temporary variable.
	 * @return a StackBasedLocalVariable for the specified position
	 */
	public static StackBasedLocalVariable get(int position) {
		if (position >= pool.length) {
			// Growth adds at least 10 slots. From length 20, position 25 gives a length of 30 and
			// position 45 gives 46.
			int newSize = pool.length + 10;
			if (newSize <= position) {
				newSize = position + 1;
			}
			StackBasedLocalVariable[] newPool = new StackBasedLocalVariable[newSize];
			System.arraycopy(pool, 0, newPool, 0, pool.length);
			pool = newPool;
		}
		// Each position gets exactly one instance, so variables compare by identity. A negative
		// position throws ArrayIndexOutOfBoundsException.
		StackBasedLocalVariable lv = pool[position];
		if (lv == null) {
			lv = new StackBasedLocalVariable(position);
			pool[position] = lv;
		}
		return lv;
	}

	@Override
	public String getVariableID() {
		return variableID;
	}
}
