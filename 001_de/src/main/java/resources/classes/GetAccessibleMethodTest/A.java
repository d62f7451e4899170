/*
 * Declares one method at each visibility level and extends B from another package; defaultFoo
 * calls privateFoo, so the private method is used.
 */
package resources.classes.GetAccessibleMethodTest;

import resources.classes.GetAccessibleMethodTest.other.B;

/**
 * Class contains methods with different visibility modifiers.
 */
public class A extends B {

	public void publicFoo() {

	}

	protected void protectedFoo() {

	}

	void defaultFoo() {
		privateFoo();
	}

	private void privateFoo() {

	}

	public void interfaceFoo() {

	}

}
