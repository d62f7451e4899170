/*
 * Holds a package-private field that subclasses in other packages cannot see.
 */
package resources.classes.GetAccessibleFieldTest.other;

public class B {

	String defaultVisibilityField_in_B = null;

	public String toString() {
		return defaultVisibilityField_in_B;
	}

}
