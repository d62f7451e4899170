/*
 * Subclass of A whose interface method is met by A's public interfaceFoo.
 */
package resources.classes.GetAccessibleMethodTest;

public class SubA extends resources.classes.GetAccessibleMethodTest.A
		implements SubAIntf {
	void defaultSubFoo() {

	}
}
