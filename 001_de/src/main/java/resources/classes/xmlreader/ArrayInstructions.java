/*
 * Creates one array of each primitive type and of String, then stores one element into each and
 * loads it back, so the method contains each type's array store and load instruction.
 */
package resources.classes.xmlreader;

/**
 * Class containing array instructions (e.g. 'iaload','iastore').
 */
public class ArrayInstructions {

	public void arrayInstructions () {
		int[] ints = new int[2];
		double[] doubles = new double[1];
		float[] floats = new float[1];
		long[] longs = new long[1];
		String[] strings = new String[1];
		short[] shorts = new short[1];
		byte[] bytes = new byte[1];
		boolean[] booleans = new boolean[1];
		char[] chars = new char[1];

		// Reads the length of ints, which is 2, not 1.
		int length = ints.length;

		// Each store comes before its load, so every load reads the value just written.
		ints[0] = 1;
		int intValue = ints[0];
		doubles[0] = 1.0;
		double doubleValue = doubles[0];
		floats[0] = 1.0f;
		float floatValue = floats[0];
		longs[0] = 1l;
		long longValue = longs[0];
		strings[0] = "aa";
		String stringValue = strings[0];
		shorts[0] = 1;
		short shortValue = shorts[0];
		bytes[0] = 1;
		byte byteValue = bytes[0];
		booleans[0] = true;
		boolean booleanValue = booleans[0];
		chars[0] = 'a';
		char charValue = chars[0];
	}
}
