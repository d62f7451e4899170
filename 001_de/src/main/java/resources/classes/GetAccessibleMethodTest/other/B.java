/*
 * Holds a package-private method that subclasses in other packages do not inherit.
 */
package resources.classes.GetAccessibleMethodTest.other;

public class B {
	void defaultBar() {

	}
}
