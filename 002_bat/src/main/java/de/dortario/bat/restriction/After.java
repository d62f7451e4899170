package de.dortario.bat.restriction;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Documents that the annotated method gives a meaningful result only after a call matching
 * pattern has been made on the same object; rationale says why.
 */
@Documented
@Target(ElementType.METHOD)
public @interface After {

  /**
   * Without a Retention annotation, this is kept in class files but cannot be read through
   * reflection.
   */
  String pattern();

  String rationale();
}
