package de.dortario.bat.io.constantPool;

import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 ** Represents a constant pool entry of type Name and Type.
 * <br><br>
 * see to <i>Java Virtual Machine Specification, 2nd edition</i> for more information
 *
 */
public class ConstantNameAndType implements ConstantPoolEntry {

  /** Points to an utf8 constant. Contains the name of the Element. */
  private int nameIndex;
  /** Points to an utf8 constant. Contains the field descriptor or method signature of the Element. */
  private int typeDescriptorIndex;

  /**
   ** Constructor. Creates a new Name and Type constant pool entry from a <code>ClassFile</code> stream.
   *
   */
  public ConstantNameAndType(DataInputStream in) throws IOException {
    // The name index precedes the descriptor index in the stream, and write emits them in the same
    // order.
    this.nameIndex = in.readUnsignedShort();
    this.typeDescriptorIndex = in.readUnsignedShort();
  }


  /**
   ** Constructor. Creates a new Name and Type constant pool entry.
   *
   * @param name the name, e.g. the name of a field or method
   * @param type the field descriptor or method signature
   * @param constantPoolCreator the <code>ConstantPoolCreator</code> used for constant pool
   *        related information
   */
  public ConstantNameAndType(String name, String type, ConstantPoolCreator constantPoolCreator) {
    this.nameIndex = constantPoolCreator.addUtf8(name);
    // The type string is stored as given. Unlike ConstantRef, no dot-to-slash conversion happens
    // here, so callers must pass the internal form.
    this.typeDescriptorIndex = constantPoolCreator.addUtf8(type);
  }

  /**
   ** returns the index of the name
   *
   */
  public int getNameIndex() {
    return this.nameIndex;
  }

  /*
   ** Get the index of the constant pool's position where the field descriptor or
   * method signature of the referenced element is stored.
   */
  public int getTypeIndex() {
    return this.typeDescriptorIndex;
  }


  public void write(DataOutputStream out) throws IOException {
    // Tag 12 is followed by two unsigned shorts. Each index must fit in 0..65535.
    out.writeByte(12);
    out.writeShort(nameIndex);
    out.writeShort(typeDescriptorIndex);
  }

}
