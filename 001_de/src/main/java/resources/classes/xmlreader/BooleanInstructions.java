/*
 * Each method applies one bitwise operator to an int pair and a long pair of 0 and 1.
 */
package resources.classes.xmlreader;

/**
 * Class to evaluate boolean related instructions.
 */
public class BooleanInstructions {

	public void andInstructions () {
		int intLeft  = 0;
		int intRight = 1;
		// 0 & 1 gives 0; the same operands give 1 under or and xor.
		intLeft &= intRight;

		long longLeft  = 0l;
		long longRight = 1l;
		longLeft &= longRight;
	}

	public void orInstructions () {
		int intLeft  = 0;
		int intRight = 1;
		intLeft |= intRight;

		long longLeft  = 0l;
		long longRight = 1l;
		longLeft |= longRight;
	}

	public void xorInstructions () {
		int intLeft  = 0;
		int intRight = 1;
		intLeft ^= intRight;

		long longLeft  = 0l;
		long longRight = 1l;
		longLeft ^= longRight;
	}
}
