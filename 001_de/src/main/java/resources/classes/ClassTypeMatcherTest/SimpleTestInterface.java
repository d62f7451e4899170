/*
 * Declares a single abstract method returning int and nothing else.
 */
package resources.classes.ClassTypeMatcherTest;

public interface SimpleTestInterface {

	int anInterfaceMethod();
}
