/*
 * Concrete ClassLoader subclass that exposes the parent-taking and default-parent constructors.
 */
package resources.classes.GetAccessibleMethodTest;

public class MyClassLoader extends ClassLoader {

	public MyClassLoader(ClassLoader parent) {
		super(parent);
	}

	public MyClassLoader() {
		super();
	}

}
