package de.dortario.bat.io.constantPool;

import de.dortario.bat.io.reader.ConstantPoolResolver;

/**
 ** A constant pool entry that stands for a value: a number, a string or a class.
 *
 */
public interface ConstantValueEntry extends ConstantPoolEntry {

  /**
   ** Returns the value; entries that point at other entries look them up through the resolver.
   */
  public Object getValue(ConstantPoolResolver resolver);

}
