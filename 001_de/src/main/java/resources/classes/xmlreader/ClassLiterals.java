package resources.classes.xmlreader;

/**
 * Input of XMLClassFileReaderTest: class literals of array types.
 */
public class ClassLiterals {

	public static Object[] literals() {
		return new Object[] { int[].class, String[][].class };
	}
}
