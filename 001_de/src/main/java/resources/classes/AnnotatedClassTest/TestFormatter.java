/*
 * An empty class, used as a class-literal value of PrettyPrinter.
 */
package resources.classes.AnnotatedClassTest;

public class TestFormatter {
}
