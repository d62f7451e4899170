/*
 * Three enum constants that the annotation test inputs refer to.
 */
package resources.classes.AnnotatedClassTest;

public enum TestEnum {
	EINS, ZWEI, DREI
}
