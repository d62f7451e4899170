/*
 * Parses a class file from a stream into a ClassFile, following the format's fixed order: magic
 * number, version, constant pool, access flags, this class, superclass, interfaces, fields,
 * methods and attributes. The constant pool is read first so that the resolver built from it can
 * turn every later index into names and types. Once all attributes are read, the ClassFile
 * resolves them.
 */
package de.dortario.bat.io.reader;

import de.dortario.bat.classfile.structure.ClassFile;

import java.io.DataInputStream;
import java.io.IOException;

public class ClassFileReader {

  public static void read(ClassFile classFile, DataInputStream in, ClassFileReaderConfiguration configuration) throws IOException, ClassFormatError {
    int magic = in.readInt();
    // The literal 0xCAFEBABE is a negative int, and readInt returns a signed int, so the two
    // compare bit for bit.
    if (magic != 0xCAFEBABE) {
      throw new ClassFormatError("Wrong magic number.");
    }

    int minorVersion = in.readUnsignedShort();
    int majorVersion = in.readUnsignedShort();
    // supported range: 45.0 up to 49.0
    if ((majorVersion < 45)
        || ((majorVersion == 45) && (minorVersion < 0))
        || (majorVersion > 49)
        || ((majorVersion == 49) && (minorVersion > 0))) {
      // For example, 49.0 and 46.3 pass, while 49.1 and 50.0 are rejected.
      throw new UnsupportedClassVersionError("Class file format version (" + majorVersion + "." + minorVersion
          + ") is not supported (supported are class file format versions up to "
          + 49 + "." + 0 + ").");
    }

    ConstantPoolResolver resolver = new ConstantPoolResolver(ConstantPoolReader.read(in));

    classFile.setModifiers(in.readUnsignedShort());

    classFile.setName(resolver.getClassName(in.readUnsignedShort()));

    int superclass = in.readUnsignedShort();
    // Index 0 means there is no superclass, which gives a null superclass type.
    if (superclass > 0) {
      classFile.setSuperclassType(resolver.getObjectType(superclass));
    } else {
      classFile.setSuperclassType(null);
    }

    int interfacesCount = in.readUnsignedShort();
    for (int i = 0; i < interfacesCount; ++i) {
      classFile.addInterface(resolver.getObjectType(in.readUnsignedShort()));
    }

    // The fields, methods and attributes must be read in this order because they follow one
    // another in the stream, and swapping them would misalign the parse.
    FieldsReader.read(classFile.getFields(), in, resolver, configuration);

    MethodsReader.read(classFile.getMethods(), in, resolver, configuration);

    // Class-level attributes belong to no code body, so no instruction-offset mapping is given.
    AttributesReader.read(classFile.getAttributes(), in, resolver, configuration, null);

    classFile.resolveAttributes();
  }

}
