package de.dortario.bat.io.reader;

import de.dortario.bat.classfile.structure.FieldRef;
import de.dortario.bat.classfile.structure.MethodRef;
import de.dortario.bat.io.constantPool.ConstantClass;
import de.dortario.bat.io.constantPool.ConstantNameAndType;
import de.dortario.bat.io.constantPool.ConstantPoolEntry;
import de.dortario.bat.io.constantPool.ConstantRef;
import de.dortario.bat.io.constantPool.ConstantUtf8;
import de.dortario.bat.io.constantPool.ConstantValueEntry;
import de.dortario.bat.type.ArrayType;
import de.dortario.bat.type.ObjectType;
import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.Type;

/**
 * Turns constant pool indices into names, types, references and values. Class names come back
 * dotted (<code>java.lang.Object</code>). An index that names no entry of the expected kind gives
 * a ClassFormatError.
 */
public class ConstantPoolResolver {

  private final ConstantPoolEntry[] entries;

  public ConstantPoolResolver(ConstantPoolEntry[] entries) {
    this.entries = entries;
  }

  /** The entry at index, which must be of the given kind. */
  private <T> T get(int index, Class<T> kind) {
    // Index 0, an index out of range and the null slot after a Long or Double all end up as null.
    // isInstance then fails, giving the ClassFormatError rather than a NullPointerException.
    ConstantPoolEntry entry = (index > 0 && index < entries.length) ? entries[index] : null;
    if (!kind.isInstance(entry)) {
      throw new ClassFormatError("Constant pool index " + index + " is no " + kind.getSimpleName());
    }
    return kind.cast(entry);
  }

  /** The text of a Utf8 entry. */
  public String getString(int index) {
    return get(index, ConstantUtf8.class).getString();
  }

  /**
   * The dotted name of a Class entry. An array class keeps its descriptor form, e.g.
   * <code>[Ljava.lang.Object;</code>.
   */
  public String getClassName(int index) {
    // Only the slashes change; an array name keeps its [ and ; characters.
    return getString(get(index, ConstantClass.class).getNameIndex()).replace('/', '.');
  }

  /** The class of a Class entry, which must not be an array class. */
  public ObjectType getObjectType(int index) {
    return Type.getObjectType(getClassName(index));
  }

  /** The same as getObjectType: a Class entry holds the bare name of a non-array class. */
  public ObjectType getObjectTypeFromShortForm(int index) {
    return getObjectType(index);
  }

  /** The class or array type of a Class entry. */
  public ReferenceType getReferenceTypeFromShortForm(int index) {
    return Type.getReferenceType(getClassName(index));
  }

  /** The array type of a Class entry that names an array class. */
  public ArrayType getArrayType(int index) {
    // The entry must name an array class, or the cast fails.
    return (ArrayType) Type.parseTypeDescriptor(getClassName(index));
  }

  /** The type whose descriptor a Utf8 entry holds. */
  public Type getType(int index) {
    return Type.parseTypeDescriptor(getString(index));
  }

  /** The class or array type of a Class entry. */
  public ReferenceType getReferenceType(ConstantClass constantClass) {
    // Takes the entry itself, so unlike the index methods there is no kind check.
    return Type.getReferenceType(getString(constantClass.getNameIndex()).replace('/', '.'));
  }

  public FieldRef getFieldRef(int index) {
    // The cast holds only for a Fieldref entry; a Methodref here fails.
    return (FieldRef) get(index, ConstantRef.class).getValue(this);
  }

  /** Serves Methodref and InterfaceMethodref entries alike. */
  public MethodRef getMethodRef(int index) {
    return (MethodRef) get(index, ConstantRef.class).getValue(this);
  }

  /**
   * The value of an Integer, Float, Long, Double or String entry (boxed, or the String), or the
   * ReferenceType of a Class entry.
   */
  public Object getConstantValue(int index) {
    // Utf8 and NameAndType entries give a ClassFormatError here unless they are
    // ConstantValueEntry.
    return get(index, ConstantValueEntry.class).getValue(this);
  }

  public String getNameAndTypeName(int index) {
    return getString(get(index, ConstantNameAndType.class).getNameIndex());
  }

  /** The descriptor of a NameAndType entry, in the slashed form of the class file. */
  public String getNameAndTypeType(int index) {
    return getString(get(index, ConstantNameAndType.class).getTypeIndex());
  }

}
