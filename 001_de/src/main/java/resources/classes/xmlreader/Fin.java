package resources.classes.xmlreader;

/**
 * Input of XMLClassFileReaderTest, compiled by the build at source 1.3, target 1.2 (class file
 * version 46.0): the finally blocks become subroutines (jsr/ret). In f the ret closes the range of
 * a local variable (with -g), in g a branch of the finally block jumps to it.
 */
public class Fin {
	static int count;

	/**
	 * f(3) = 6 and f(-2) = -1. The finally block increments count on both returns.
	 */
	public static int f(int n) {
		try {
			if (n < 0)
				return -1;
			return n * 2;
		} finally {
			count++;
		}
	}

	public static int g(int n) {
		try {
			if (n < 0)
				return -1;
			return n * 3;
		} finally {
			if (n > 5)
				count += 10;
		}
	}

	public static String run() {
		// count ends at 12 (1 + 1 + 10) and is read last, so this returns "6,-1,21,3,12".
		return f(3) + "," + f(-2) + "," + g(7) + "," + g(1) + "," + count;
	}
}
