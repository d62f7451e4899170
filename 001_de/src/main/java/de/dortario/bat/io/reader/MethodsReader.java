package de.dortario.bat.io.reader;

import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.classfile.structure.Methods;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads the methods of a class file. The stream must be positioned at methods_count.
 */
public class MethodsReader {

  /**
   * Each method is created in methods with its modifiers, name and signature before its
   * attributes are read, so the code reader can ask the configuration about it. A method the
   * configuration skips is removed again after its bytes are read.
   */
  public static void read(Methods methods, DataInputStream in, ConstantPoolResolver resolver,
      ClassFileReaderConfiguration configuration) throws IOException {
    int methodsCount = in.readUnsignedShort();
    for (int i = 0; i < methodsCount; ++i) {
      // Arguments are evaluated left to right, which matches the file order: access_flags, then
      // name_index.
      Method method = BATFactory.createMethod(methods, in.readUnsignedShort(),
          resolver.getString(in.readUnsignedShort()));
      // Set before the attributes, so skipCodeAttribute can already see the signature.
      BATFactory.createMethodSignature(method, resolver.getString(in.readUnsignedShort()));
      // The code attribute reads its own mapping; the method level has none.
      AttributesReader.read(method.getAttributes(), in, resolver, configuration, null);
      method.resolveAttributes();
      if (configuration != null && configuration.skipMethod(method)) {
        // Removed only after all its bytes are read, which keeps the stream in step.
        methods.removeMethod(method);
      }
    }
  }

}
