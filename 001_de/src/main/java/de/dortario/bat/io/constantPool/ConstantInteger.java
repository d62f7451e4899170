package de.dortario.bat.io.constantPool;

import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 ** Represents a constant pool entry of type Integer.
 * <br><br>
 * see to <i>Java Virtual Machine Specification, 2nd edition</i> for more information
 *
 */
public class ConstantInteger implements ConstantValueEntry {

  private Integer value;

  /**
   ** Constructor. Creates a new Integer constant pool entry with the given <code>Integer</code>
   * as value.
   *
   */
  public ConstantInteger(Integer value) {
    this.value = value;
  }

  /**
   ** Constructor. Creates a new Integer constant pool entry from a <code>ClassFile</code> stream.
   *
   */
  public ConstantInteger(DataInputStream in) throws IOException {
    // readInt consumes four bytes, the big-endian signed value that follows the tag.
    this(new Integer(in.readInt()));
  }


  public Object getValue(ConstantPoolResolver resolver) {
    return this.value;
  }


  public void write(DataOutputStream out) throws IOException {
    // Tag 3 marks an Integer entry. A null value throws NullPointerException here on unboxing.
    out.writeByte(3);
    out.writeInt(this.value.intValue());
  }

}
