package de.dortario.bat.io.constantPool;

import de.dortario.bat.io.reader.ConstantPoolResolver;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 ** Represents a constant pool entry of type String.
 * <br><br>
 * see to <i>Java Virtual Machine Specification, 2nd edition</i> for more information
 *
 */
public class ConstantString implements ConstantValueEntry {

  /** An index on the constant pool pointing to an utf8 constant.
    * The String value of this <code>ConstantString</code> is the
    * string stored in that utf8 constant.
    */
  private int stringIndex;

  /**
   ** Constructor. Creates a new String constant pool entry from a <code>ClassFile</code> stream.
   *
   */
  public ConstantString(DataInputStream in) throws IOException {
    // The stream is positioned after tag 8, and the next two bytes hold the utf8 index.
    this.stringIndex = in.readUnsignedShort();
  }

  /**
   ** Constructor.
   *
   */
  public ConstantString(String string, ConstantPoolCreator pool) {
    this.stringIndex = pool.addUtf8(string);
  }


  public Object getValue(ConstantPoolResolver resolver) {
    // The string is looked up through the resolver on each call, not stored in this entry.
    return resolver.getString(this.stringIndex);
  }
  
  /**
   * Returns the index for the anchored String Literal.
   * @return the index of the utf8 constant
   */
  public int getIndex() {
    return this.stringIndex;
  }


  public void write(DataOutputStream out) throws IOException {
    // Tag 8 is followed by the two-byte utf8 index, which must fit in 0..65535.
    out.writeByte(8);
    out.writeShort(this.stringIndex);
  }
  
  @Override
  public boolean equals(Object o) {
    // Equality is by utf8 index only. Equal text stored at two different indices compares unequal.
    if (o instanceof ConstantString) {
      ConstantString otherObject = (ConstantString) o;
      if (this.getIndex() == otherObject.getIndex())
        return true;
      else
        return false;
    } else {
      return false;
    }
  }

  /**
   * The hash is the same index as equals uses, which keeps the two consistent.
   */
  public int hashCode() {
    return stringIndex;
  }

}
