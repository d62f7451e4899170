package resources.classes.GetAccessibleFieldTest;

/**
 * Interface has a field that is hidden by the class `SubA`.
 */
public interface SubAIntf {

	/**
	 * Interface fields are implicitly public static final, and SubA's private field hides this
	 * one.
	 */
	String publicVisibilityField = "";

}
