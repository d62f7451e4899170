package de.dortario.bat.io.constantPool;

import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 ** Represents a constant pool entry of type Double.
 * <br><br>
 * see to <i>Java Virtual Machine Specification, 2nd edition</i> for more information
 *
 */
public class ConstantDouble implements ConstantValueEntry {

  /** Stores the double value of this <code>ConstantDouble</code>. */
  private Double value;

  /**
   ** Constructor. Creates a new Double constant pool entry with the given <code>Double</code>
   * as value.
   *
   */
  public ConstantDouble(Double value) {
    this.value = value;
  }

  /**
   ** Constructor. Creates a new Double constant pool entry from a <code>ClassFile</code> stream.
   *
   */
  public ConstantDouble(DataInputStream in) throws IOException {
    // readDouble consumes eight bytes, the big-endian IEEE 754 value that follows the tag.
    this(new Double(in.readDouble()));
  }

  public Object getValue(ConstantPoolResolver resolver) {
    return this.value;
  }

  public void write(DataOutputStream out) throws IOException {
    // Tag 6 marks a Double entry. A null value throws NullPointerException here on unboxing.
    out.writeByte(6);
    out.writeDouble(this.value.doubleValue());
  }

}
