package de.dortario.bat.io.constantPool;

import de.dortario.bat.classfile.structure.FieldRef;
import de.dortario.bat.classfile.structure.MethodRef;
import de.dortario.bat.classfile.structure.ReferenceFactory;
import de.dortario.bat.io.reader.ConstantPoolResolver;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 ** Represents a constant pool entry of type Field Ref, Mehtod Ref and Interface Method Ref.
 * <br><br>
 * see to <i>Java Virtual Machine Specification, 2nd edition</i> for more information
 *
 */
public class ConstantRef implements ConstantPoolEntry {

  /** A constant indicating which type of constant this is. */
  private int type;

  /** Points to a <code>Class</code> constant. Contains the name of the referenced Class. */
  private int classIndex;
  /** Points to an <code>NameAndType</code> constant. Contains the name and type of the referenced element. */
  private int nameAndTypeIndex;

  /**
   ** Constructor. Creates a new Ref constant pool entry from a <code>ClassFile</code> stream.
   *
   * @param in the input stream
   * @param type the tag that is used on the constant pool to identify the type of the Ref
   */
  public ConstantRef(DataInputStream in, int type) throws IOException {
    // The caller has already read the tag and passes it in as type, so the stream is positioned at
    // class_index.
    this.type = type;
    this.classIndex = in.readUnsignedShort();
    this.nameAndTypeIndex = in.readUnsignedShort();
  }

  /**
   ** Constructor. Creates a new FieldRef constant pool entry from a <code>FieldRef</code> object.
   *
   */
  public ConstantRef(int type, FieldRef ref, ConstantPoolCreator constantPoolCreator) {
    this.type = type;
    // The declaring class is added as a Class entry, and that entry's pool index is kept.
    this.classIndex = constantPoolCreator.addClassAsName(ref.getDeclaringClassType());
    // The field descriptor is converted to internal form, e.g. "java.lang.String" parts become
    // "java/lang/String".
    this.nameAndTypeIndex = constantPoolCreator.addNameAndType(ref.getFieldName(), ref.getFieldType().getTypeDescriptor().replace('.', '/'));
  }


  /**
   ** Constructor. Creates a new MethodRef or InterfaceMethodRef constant pool entry
   * from a <code>MethodRef</code> object.
   *
   */
  public ConstantRef(int type, MethodRef ref, ConstantPoolCreator constantPoolCreator) {
    this.type = type;
    this.classIndex = constantPoolCreator.addClassAsName(ref.getDeclaringClassType());
    // The method descriptor gets the same dot-to-slash conversion as field descriptors.
    this.nameAndTypeIndex = constantPoolCreator.addNameAndType(ref.getMethodName(), ref.getMethodSignature().getDescriptor().replace('.', '/'));
  }


  public void write(DataOutputStream out) throws IOException {
  	// The tag is written unchecked. getValue accepts only 9, 10 or 11.
  	out.writeByte(this.type);
  	out.writeShort(this.classIndex);
  	out.writeShort(this.nameAndTypeIndex);
  }


  public Object getValue(ConstantPoolResolver resolver) {
    Object value;
    // 9 is a field ref, 10 a method ref and 11 an interface method ref. Both 10 and 11 produce a
    // MethodRef, so the result alone does not tell them apart.
    switch (this.type) {
      case (9) :
        value = ReferenceFactory.createFieldRef(resolver.getClassName(this.classIndex),
                                                resolver.getNameAndTypeName(this.nameAndTypeIndex),
                                                resolver.getNameAndTypeType(this.nameAndTypeIndex));
        break;
      case (10) :
        value = ReferenceFactory.createMethodRef(resolver.getClassName(this.classIndex),
                                                 resolver.getNameAndTypeName(this.nameAndTypeIndex),
                                                 resolver.getNameAndTypeType(this.nameAndTypeIndex));
        break;
      case (11) :
        value = ReferenceFactory.createMethodRef(resolver.getClassName(this.classIndex),
                                                 resolver.getNameAndTypeName(this.nameAndTypeIndex),
                                                 resolver.getNameAndTypeType(this.nameAndTypeIndex));
        break;
      default :
        // Any other tag is rejected when the value is resolved, not when the entry is read.
        throw new IllegalStateException("Invalid reference type: " + this.type);
    }
    return value;
  }

}
