/*
 * Each method applies one arithmetic operator to int, double, float and long locals and then
 * discards the results, so the compiled method holds that operator's bytecode for each of the four
 * types, such as iadd, dadd, fadd and ladd. Every operand is a fixed literal, and the methods take
 * no input and return nothing.
 */
package resources.classes.xmlreader;

/**
 * Class to evaluate arithmetic instructions.
 */
public class ArithmeticInstructions {

	public void addInstructions () {
		int intLeft    = 0;
		int intRight   = 0;
		intLeft += intRight;

		double doubleLeft  = 0.0;
		double doubleRight = 0.0;
		doubleLeft += doubleRight;

		float floatLeft  = 0.0f;
		float floatRight = 0.0f;
		floatLeft += floatRight;

		long longLeft  = 0l;
		long longRight = 0l;
		longLeft += longRight;
	}

	public void subInstructions () {
		int intLeft    = 0;
		int intRight   = 0;
		intLeft -= intRight;

		double doubleLeft  = 0.0;
		double doubleRight = 0.0;
		doubleLeft -= doubleRight;

		float floatLeft  = 0.0f;
		float floatRight = 0.0f;
		floatLeft -= floatRight;

		long longLeft  = 0l;
		long longRight = 0l;
		longLeft -= longRight;
	}

	public void mulInstructions () {
		int intLeft    = 0;
		int intRight   = 0;
		intLeft *= intRight;

		double doubleLeft  = 0.0;
		double doubleRight = 0.0;
		doubleLeft *= doubleRight;

		float floatLeft  = 0.0f;
		float floatRight = 0.0f;
		floatLeft *= floatRight;

		long longLeft  = 0l;
		long longRight = 0l;
		longLeft *= longRight;
	}

	public void divInstructions () {
		int intLeft    = 0;
		int intRight   = 0;
		// An int zero divided by zero throws ArithmeticException, so a call ends here; the later
		// double, float and long divisions are only present as bytecode.
		intLeft /= intRight;

		double doubleLeft  = 0.0;
		double doubleRight = 0.0;
		doubleLeft /= doubleRight;

		float floatLeft  = 0.0f;
		float floatRight = 0.0f;
		floatLeft /= floatRight;

		long longLeft  = 0l;
		long longRight = 0l;
		longLeft /= longRight;
	}

	public void negInstructions () {
		int intValue    = 1;
		// Negation, not subtraction, so this compiles to ineg; the value 1 becomes -1.
		intValue = -intValue;

		double doubleValue  = 1;
		doubleValue = -doubleValue;

		float floatValue = 1f;
		floatValue = -floatValue;

		long longValue = 1l;
		longValue = -longValue;
	}
}
