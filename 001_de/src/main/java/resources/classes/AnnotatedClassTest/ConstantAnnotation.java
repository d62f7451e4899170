package resources.classes.AnnotatedClassTest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One member of each constant kind of an element_value.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ConstantAnnotation {
	/**
	 * byte, char, short and boolean are stored as int constants in the pool, each with its own
	 * element tag.
	 */
	byte byteValue();

	char charValue();

	int intValue();

	short shortValue();

	boolean booleanValue();

	float floatValue();

	long longValue();

	double doubleValue();

	String stringValue();
}
