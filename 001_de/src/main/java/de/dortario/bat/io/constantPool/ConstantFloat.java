package de.dortario.bat.io.constantPool;

import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 ** Represents a constant pool entry of type Float.
 * <br><br>
 * see to <i>Java Virtual Machine Specification, 2nd edition</i> for more information
 *
 */
public class ConstantFloat implements ConstantValueEntry {

  private Float value;

  /**
   ** Constructor. Creates a new Float constant pool entry with the given <code>Float</code>
   * as value.
   *
   */
  public ConstantFloat(Float value) {
    this.value = value;
  }

  /**
   ** Constructor. Creates a new Float constant pool entry from a <code>ClassFile</code> stream.
   *
   */
  public ConstantFloat(DataInputStream in) throws IOException {
    // readFloat consumes four bytes, the big-endian IEEE 754 value that follows the tag.
    this(new Float(in.readFloat()));
  }


  public Object getValue(ConstantPoolResolver resolver) {
    return this.value;
  }


  public void write(DataOutputStream out) throws IOException {
    // Tag 4 marks a Float entry. A null value throws NullPointerException here on unboxing.
    out.writeByte(4);
    out.writeFloat(this.value.floatValue());
  }

}
