package de.dortario.bat.io.constantPool;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 ** An entry of the constant pool of a class file.
 * <br><br>
 * see to <i>Java Virtual Machine Specification, 2nd edition</i> for more information
 *
 */
public interface ConstantPoolEntry {

  /**
   ** Writes the entry, its tag byte first, as it is stored in the constant pool.
   */
  public void write(DataOutputStream out) throws IOException;

}
