/*
 * Assigns one literal of each primitive type and one string to unused locals, so the compiled
 * method contains the constant-loading instructions.
 */
package resources.classes.xmlreader;

/**
 * Class containing const instructions (e.g. iconst_1, ldc).
 */
public class ConstInstructions {

	public void constInstructions () {
		int intValue = 1;
		double doubleValue = 1.0;
		float floatValue = 1.0f;
		long longValue = 1l;
		String stringValue = "aa";
		char charValue = 'a';
		boolean booleanValue = true;
		byte byteValue = 1;
		short shortValue = 1;
	}
}
