/*
 * Declares the one method SubA gets through its superclass A.
 */
package resources.classes.GetAccessibleMethodTest;

public interface SubAIntf {
	public void interfaceFoo();
}
