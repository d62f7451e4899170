package de.dortario.bat.io.reader;

import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.Field;
import de.dortario.bat.classfile.structure.Fields;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads the fields of a class file. The stream must be positioned at fields_count.
 */
public class FieldsReader {

  /**
   * Each field is created in fields with its modifiers, type and name, gets its attributes and
   * folds them in. A field the configuration skips is removed again after its bytes are read.
   */
  public static void read(Fields fields, DataInputStream in, ConstantPoolResolver resolver,
      ClassFileReaderConfiguration configuration) throws IOException {
    int fieldsCount = in.readUnsignedShort();
    for (int i = 0; i < fieldsCount; ++i) {
      int modifiers = in.readUnsignedShort();
      String name = resolver.getString(in.readUnsignedShort());
      // The name is read first into a local. Reading it inline after the type would swap the two
      // indices, because arguments are evaluated left to right.
      Field field = BATFactory.createField(fields, modifiers, resolver.getType(in.readUnsignedShort()), name);
      // Fields have no code, so no instruction mapping is passed.
      AttributesReader.read(field.getAttributes(), in, resolver, configuration, null);
      // Done before skipField, so the configuration sees the field with its attributes folded in.
      field.resolveAttributes();
      if (configuration != null && configuration.skipField(field)) {
        // Removed only after its attributes are read, which keeps the stream at the next field.
        fields.removeField(field);
      }
    }
  }

}
