/*
 * A runtime annotation with class-literal members; input defaults to void.class when omitted.
 */
package resources.classes.AnnotatedClassTest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PrettyPrinter {
	Class<?> value();
	Class<?> input() default void.class;
}
