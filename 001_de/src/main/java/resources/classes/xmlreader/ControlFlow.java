/*
 * Puts distinct bytecode shapes in two methods: sparse switch cases in kind; in run, loops,
 * handlers nested inside a finally, and a switch under a monitor.
 */
package resources.classes.xmlreader;

/**
 * Input of XMLClassFileReaderTest: loops, a lookupswitch and a tableswitch, try/catch/finally and a
 * synchronized block.
 */
public class ControlFlow {

	private long total;

	public static String kind(int x) {
		switch (x) {
		case 0:
			return "zero";
		// Cases 2 and 3 share one target, so kind(3) returns "few".
		case 2:
		case 3:
			return "few";
		case 100:
			return "hundred";
		default:
			return "many";
		}
	}

	public int run(String s, int[] data) {
		int sum = 0;
		for (int i = 0; i < data.length; i++) {
			if (data[i] % 2 == 0) {
				continue;
			}
			sum += data[i];
		}
		// The body runs at least once: sum 5 becomes 4, and sum 150 counts down to 100.
		do {
			sum--;
		} while (sum > 100);
		try {
			sum += Integer.parseInt(s);
		} catch (NumberFormatException e) {
			sum = -sum;
		} finally {
			try {
				total += Long.parseLong(s);
			} catch (NumberFormatException e) {
				total--;
			}
		}
		synchronized (this) {
			// Case 3 has no break; any sum outside 1 to 3 stays as it is.
			switch (sum) {
			case 1:
				sum = 10;
				break;
			case 2:
				sum = 20;
				break;
			case 3:
				sum = 30;
			}
		}
		return sum;
	}
}
