package de.dortario.bat.io.constantPool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 ** Represents a constant pool entry of type Utf8.
 * <br><br>
 * see to <i>Java Virtual Machine Specification, 2nd edition</i> for more information
 *
 */
public class ConstantUtf8 implements ConstantPoolEntry {

  /** Stores the value of this <code>ConstantUtf8</code>. This value will be stored
    * as utf8-string in the class file.
    */
  private String value;


  /**
   ** Constructor. Creates a new Utf8 constant pool entry from a <code>ClassFile</code> stream.
   *
   */
  public ConstantUtf8(DataInputStream in) throws IOException {
    // readUTF reads a two-byte byte length, then modified UTF-8, which matches the class file's
    // utf8 layout.
    // Interning makes equal strings from different entries share one instance.
    this.value = in.readUTF().intern();
  }


  /**
   ** Constructor. Creates a new Utf8 constant pool entry with the given string
   * as value.
   *
   */
  public ConstantUtf8(String utf8) {
    // A null argument throws NullPointerException on this call.
    this.value = utf8.intern();
    if (value == null) System.out.println("panic");
  }


  public String getString() {
    return this.value;
  }


  public void write(DataOutputStream out) throws IOException {
    out.writeByte(1);
    // writeUTF throws UTFDataFormatException if the encoded string exceeds 65535 bytes.
    out.writeUTF(this.value);
  }

}
