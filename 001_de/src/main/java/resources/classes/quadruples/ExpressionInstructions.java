package resources.classes.quadruples;

/**
 * Expressions for the three-address form test: i++, a + b, an array read, .length, a cast, a long
 * comparison and a String literal in one method.
 */
public class ExpressionInstructions {

	public static String expressions(Object o, int[] a, long l, int i) {
		i++;
		int sum = a[i] + a.length;
		String s = (String) o;
		// This parses as l > 0 ? s : ("none" + sum), so the concatenation runs only on the else
		// branch.
		return l > 0 ? s : "none" + sum;
	}
}
