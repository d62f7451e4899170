package resources.classes.GetAccessibleMethodTest.other;

import resources.classes.GetAccessibleMethodTest.SubA;

public class SubSubAInOtherPackage extends SubA {

	/**
	 * Does not override A.defaultFoo, since that method is package-private in another package.
	 */
	void defaultFoo() {
		// defaultBar is not inherited through A (other package), so reach it via B
		((B) this).defaultBar();
	}

}
