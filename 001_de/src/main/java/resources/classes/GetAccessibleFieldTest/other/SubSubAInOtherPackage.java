package resources.classes.GetAccessibleFieldTest.other;

import resources.classes.GetAccessibleFieldTest.SubA;

/**
 * Class is in a different package than class `SubA`, but in the same package
 * as `B`, so the package-private field of `B` is accessible.
 */
// TODO check that private fields still are not accessible...
public class SubSubAInOtherPackage extends SubA {

	public String toString() {
		// The cast to B is needed because B's package-private field is not inherited through A,
		// which is in another package.
		return new StringBuilder().append(((B) this).defaultVisibilityField_in_B)
				.toString();
	}
}
