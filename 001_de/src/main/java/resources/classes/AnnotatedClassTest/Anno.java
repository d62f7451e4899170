/*
 * A runtime-retained annotation with one int member, used in the annotation test inputs.
 */
package resources.classes.AnnotatedClassTest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Anno {
	int value();
}
