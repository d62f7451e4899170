/*
 * Declares one string field at each of the four visibility levels, all null by default, and
 * extends B from another package for field-access checks.
 */
package resources.classes.GetAccessibleFieldTest;

import resources.classes.GetAccessibleFieldTest.other.B;

/**
 * Class contains fields with different visibility levels.
 */
public class A extends B {

	private String privateVisibilityField = null;

	String defaultVisibilityField = null;

	protected String protectedVisibilityField = null;

	public String publicVisibilityField;

	public String toString() {
		// Reads every field so none is unused, and a null field appends as "null".
		return new StringBuilder().append("A")
				.append(privateVisibilityField).append(defaultVisibilityField)
				.append(protectedVisibilityField).append(publicVisibilityField)
				.toString();
	}
}
