package resources.classes.xmlreader;

/**
 * Input of XMLClassFileReaderTest: the array local is null on every path, so nothing tells the type
 * of the array the store goes to.
 */
public class NullArrayLocal {

	public static void store(Object o) {
		Object[] array = null;
		// This always throws NullPointerException when run. Only the bytecode is of interest.
		array[0] = o;
	}
}
