package de.dortario.bat.io.reader;

import de.dortario.bat.classfile.structure.Field;
import de.dortario.bat.classfile.structure.Method;

/**
 * Decides which parts of a class file the reader keeps. The bytes of a skipped part are still
 * consumed. Where no configuration is given (null), everything is kept.
 */
public interface ClassFileReaderConfiguration {

  /** Whether the code of the method is left unread; the method then has no code. */
  public boolean skipCodeAttribute(Method method);

  /** Whether the method, read with its name, modifiers and signature, is dropped. */
  public boolean skipMethod(Method method);

  /** Whether the field, read with its name, modifiers and type, is dropped. */
  public boolean skipField(Field field);

}
