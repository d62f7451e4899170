package de.dortario.bat.io.constantPool;

import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 ** Represents a constant pool entry of type Long.
 * <br><br>
 * see to <i>Java Virtual Machine Specification, 2nd edition</i> for more information
 *
 */
public class ConstantLong implements ConstantValueEntry {

  /** Stores the long value of this <code>ConstantLong</code>. */
  private Long value;

  /**
   ** Constructor. Creates a new Long constant pool entry with the given <code>Long</code>
   * as value.
   *
   */
  public ConstantLong(Long value) {
    this.value = value;
  }

  /**
   ** Constructor. Creates a new Long constant pool entry from a <code>ClassFile</code> stream.
   *
   */
  public ConstantLong(DataInputStream in) throws IOException {
    // readLong consumes eight bytes, the big-endian signed value that follows the tag.
    this(new Long(in.readLong()));
  }


  public Object getValue(ConstantPoolResolver resolver) {
    return this.value;
  }


  public void write(DataOutputStream out) throws IOException {
    // Tag 5 marks a Long entry. A null value throws NullPointerException here on unboxing.
    out.writeByte(5);
    out.writeLong(this.value.longValue());
  }

}
