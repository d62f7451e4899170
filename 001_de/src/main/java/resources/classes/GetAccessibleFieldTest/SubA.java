package resources.classes.GetAccessibleFieldTest;

/**
 * Class contains fields with different visibility levels.
 * Subclass of class `A`.
 */
public class SubA extends A implements SubAIntf {

	/**
	 * This private field hides the public field of the same name in A and SubAIntf.
	 */
	private String publicVisibilityField = null;

	String protectedVisibilityField = null;

	@Override
	public String toString() {
		return new StringBuilder().append(publicVisibilityField)
				.append(protectedVisibilityField).toString();
	}
}
