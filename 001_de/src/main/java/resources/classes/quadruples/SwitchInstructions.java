package resources.classes.quadruples;

/**
 * A switch for the three-address form test; no class under xmlreader has one.
 */
public class SwitchInstructions {

	/**
	 * It returns 10 for key 1, 20 for key 2, and 0 for any other key.
	 */
	public static int select(int key) {
		switch (key) {
		case 1:
			return 10;
		case 2:
			return 20;
		default:
			return 0;
		}
	}
}
