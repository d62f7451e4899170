package de.dortario.bat.io.constantPool;

import de.dortario.bat.io.reader.ConstantPoolResolver;
import de.dortario.bat.io.writer.ConstantPoolCreator;
import de.dortario.bat.type.ReferenceType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 ** Represents a constant pool entry of type Class.
 * <br><br>
 * see to <i>Java Virtual Machine Specification, 2nd edition</i> for more information
 *
 */
public class ConstantClass implements ConstantValueEntry {

  /** Points to an utf8 constant. Contains the name of the Class. */
  private int nameIndex;

  /**
   ** Constructor. Creates a new Class constant pool entry of the given <code>ClassType</code>.
   *
   * @param type the Type of the class
   * @param shortForm <code>true</code> if the class name of a non-array type should be stored
   *                  without the leading "L" and trailing ";" of its type descriptor
   * @param constantPoolCreator the <code>ConstantPoolCreator</code> used for constant pool
   *        related information
   */
  public ConstantClass(ReferenceType type, boolean shortForm, ConstantPoolCreator constantPoolCreator) {
    // With shortForm, a non-array type is stored by its bare internal name, e.g.
    // "Ljava/lang/String;" becomes "java/lang/String". An array type keeps its full descriptor,
    // e.g. "[Ljava/lang/String;".
    if (shortForm) {
      // Dots become slashes because the class file stores names in internal form.
      String typeDescriptor = type.getTypeDescriptor().replace('.', '/');
      if (type.isArrayType()) {
        nameIndex = constantPoolCreator.addUtf8(typeDescriptor);
      } else {
        nameIndex = constantPoolCreator.addUtf8(typeDescriptor.substring(1, typeDescriptor.length()-1));
      }
    } else {
      String typeDescriptor = type.getTypeDescriptor().replace('.', '/');
      nameIndex = constantPoolCreator.addUtf8(typeDescriptor);
    }
  }

  /**
   ** Constructor. Creates a new Class constant pool entry from a <code>ClassFile</code> stream.
   *
   */
  public ConstantClass(DataInputStream in) throws IOException {
    this.nameIndex = in.readUnsignedShort();
  }

  /*
   ** Get the index on the constant pool to an utf8 constant storing the name of the Class.
   */
  public int getNameIndex(){
    return nameIndex;
  }

  public void write(DataOutputStream out) throws IOException {
    // Tag 7 marks a Class entry. The index is written as two bytes, so it must lie in 0..65535.
    out.writeByte(7);
    out.writeShort(nameIndex);
  }

  public Object getValue(ConstantPoolResolver resolver) {
    return resolver.getReferenceType(this);
  }

  public int getIndex() {
    return nameIndex;
  }
  
  @Override
  public boolean equals(Object o) {
    // Equality compares only the utf8 index, so two entries are equal exactly when they point at
    // the same pool slot.
    if (o instanceof ConstantClass) {
      ConstantClass otherObject = (ConstantClass) o;
      if (this.getIndex() == otherObject.getIndex())
        return true;
      else
        return false;
    } else {
      return false;
    }
  }

  /**
   * The hash is the same index as equals uses, which keeps equal entries in one hash bucket.
   */
  public int hashCode() {
    return nameIndex;
  }
}
