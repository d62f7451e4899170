/*
 * Hands out one shared variable object per slot index from a growable static pool. Equal indexes
 * always yield the same instance, whose interned ID is a question mark followed by the index.
 */
package de.dortario.bat.quadruples;

/**
 * Local variable that resides on heap.
 */
public class HeapBasedLocalVariable implements LocalVariable {
	private static HeapBasedLocalVariable[] pool = new HeapBasedLocalVariable[20];
	
	private final String variableID;

	private HeapBasedLocalVariable(int position) {
		variableID = new StringBuilder("").append('?').append(position).toString().intern();
	}
		
	public static HeapBasedLocalVariable get(int i) {
		// When the index is past the end, the pool grows by ten slots, or to i+1 if that is
		// larger; length 20 and i 35 give 30, then 36.
		if (i >= pool.length){
			int newSize = pool.length + 10;
			if (newSize <= i)
				newSize= i+1;
			HeapBasedLocalVariable[] newPool = new HeapBasedLocalVariable[newSize];
			System.arraycopy(pool, 0, newPool, 0, pool.length);
			pool = newPool;
		}
		HeapBasedLocalVariable lv = pool[i];
		if (lv == null){
			lv = new HeapBasedLocalVariable(i);
			pool[i] = lv;
		}
		return lv;
	}
	
	@Override
	public String getVariableID() {
		return variableID;
	}

}
