package de.dortario.bat.io.reader;

import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.ClassFileElement;
import de.dortario.bat.classfile.structure.MemberValueArray;
import de.dortario.bat.classfile.structure.MemberValueEnum;
import de.dortario.bat.type.ObjectType;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads one element_value. The stream must be positioned at its tag.
 */
public class MemberValueReader {

  /**
   * The value is created with the given parent: a MemberValuePair, a MemberValueArray or an
   * AnnotationDefaultAttribute. A constant keeps the type its tag names, so B, C, S and Z, which
   * share CONSTANT_Integer entries with I, give Byte, Character, Short and Boolean. Nested
   * annotations get the given runtime visibility.
   */
  public static void read(ClassFileElement parent, DataInputStream in, ConstantPoolResolver resolver,
      boolean runtimeVisible) throws IOException {
    int tag = in.readUnsignedByte();
    switch (tag) {
      case 'B':
        // Narrowing the pool int keeps only its low bits, e.g. 300 gives the byte 44.
        BATFactory.<Byte>createMemberValueConstant(parent).setValue(Byte.valueOf((byte) readInt(in, resolver)));
        break;
      case 'C':
        BATFactory.<Character>createMemberValueConstant(parent).setValue(Character.valueOf((char) readInt(in, resolver)));
        break;
      case 'S':
        BATFactory.<Short>createMemberValueConstant(parent).setValue(Short.valueOf((short) readInt(in, resolver)));
        break;
      case 'Z':
        // Any nonzero value counts as true, not just 1.
        BATFactory.<Boolean>createMemberValueConstant(parent).setValue(Boolean.valueOf(readInt(in, resolver) != 0));
        break;
      case 'I':
      case 'J':
      case 'F':
      case 'D':
        // Integer, Long, Float and Double as the constant pool holds them.
        BATFactory.createMemberValueConstant(parent).setValue(resolver.getConstantValue(in.readUnsignedShort()));
        break;
      case 's':
        // A Utf8 entry, not a CONSTANT_String.
        BATFactory.<String>createMemberValueConstant(parent).setValue(resolver.getString(in.readUnsignedShort()));
        break;
      case 'e':
        MemberValueEnum memberValueEnum = BATFactory.createMemberValueEnum(parent);
        // type_name_index is a Utf8 field descriptor such as Lp/E;, not a Class entry. The cast
        // needs it to name a class.
        memberValueEnum.setEnumType((ObjectType) resolver.getType(in.readUnsignedShort()));
        memberValueEnum.setConstantName(resolver.getString(in.readUnsignedShort()));
        break;
      case 'c':
        // A descriptor Utf8 as well, parsed as a type rather than looked up as a Class entry.
        BATFactory.createMemberValueClass(parent).setConstantClass(resolver.getType(in.readUnsignedShort()));
        break;
      case '@':
        // The type index must be read before the annotation is created. AnnotationReader then goes
        // on from num_element_value_pairs.
        ObjectType type = (ObjectType) resolver.getType(in.readUnsignedShort());
        AnnotationReader.read(BATFactory.createAnnotation(BATFactory.createMemberValueAnnotation(parent), type,
            runtimeVisible), in, resolver);
        break;
      case '[':
        MemberValueArray array = BATFactory.createMemberValueArray(parent);
        int numberOfValues = in.readUnsignedShort();
        for (int i = 0; i < numberOfValues; i++) {
          // Elements are read in order into the array and inherit the visibility. Nesting depth
          // follows the input.
          read(array, in, resolver, runtimeVisible);
        }
        break;
      default:
        throw new ClassFormatError("Unknown element_value tag " + tag);
    }
  }

  /** The value of the CONSTANT_Integer entry whose index is read. */
  private static int readInt(DataInputStream in, ConstantPoolResolver resolver) throws IOException {
    // The entry must be a CONSTANT_Integer, or the cast fails.
    return ((Integer) resolver.getConstantValue(in.readUnsignedShort())).intValue();
  }

}
