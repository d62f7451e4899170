package de.dortario.bat.io.reader;

import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.instruction.Instruction;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

public class AttributesReader {

  /**
   * Registry keyed by attribute name and shared by every read, so a registration affects all later
   * parses.
   */
  private static Hashtable<String, AttributeReader> attributeReaders = new Hashtable<String, AttributeReader>();

  static {
    registerAttributeReader("ConstantValue", new ConstantValueAttributeReader());
    registerAttributeReader("Code", new CodeAttributeReader());
    registerAttributeReader("Exceptions", new ExceptionsAttributeReader());
    registerAttributeReader("InnerClasses", new InnerClassesAttributeReader());
    registerAttributeReader("Synthetic", new SyntheticAttributeReader());
    registerAttributeReader("SourceFile", new SourceFileAttributeReader());
    registerAttributeReader("LineNumberTable", new LineNumberTableAttributeReader());
    registerAttributeReader("LocalVariableTable", new LocalVariableTableAttributeReader());
    registerAttributeReader("Deprecated", new DeprecatedAttributeReader());
    registerAttributeReader("EnclosingMethod", new EnclosingMethodAttributeReader());
    registerAttributeReader("Signature", new SignatureAttributeReader());
    registerAttributeReader("RuntimeVisibleAnnotations", new RuntimeVisibleAnnotationsAttributeReader());
    registerAttributeReader("RuntimeInvisibleAnnotations", new RuntimeInvisibleAnnotationsAttributeReader());
    registerAttributeReader("RuntimeVisibleParameterAnnotations", new RuntimeVisibleParameterAnnotationsAttributeReader());
    registerAttributeReader("RuntimeInvisibleParameterAnnotations", new RuntimeInvisibleParameterAnnotationsAttributeReader());
    registerAttributeReader("AnnotationDefault", new AnnotationDefaultAttributeReader());
  }

  /**
   * Reads a u2 count, then that many attributes back to back. Each reader must consume exactly its
   * own attribute's bytes, because the next name index is read straight after it returns.
   */
  public static void read(Attributes attributes, DataInputStream in, ConstantPoolResolver resolver, ClassFileReaderConfiguration configuration, Instruction[] offsetToInstructionMapping) throws IOException {
    int numberOfAttributes = in.readUnsignedShort();
    for (int i = 0; i < numberOfAttributes; ++i) {
      String name = resolver.getString(in.readUnsignedShort());
      AttributeReader reader = attributeReaders.get(name);
      if (reader == null) {
        // Unknown names get a fresh SimpleAttributeReader so their bytes are still consumed and
        // the stream stays aligned.
        reader = new SimpleAttributeReader();
      }
      reader.read(attributes, name, in, resolver, configuration, offsetToInstructionMapping);
    }
  }

  /**
   * Registering a name that already exists replaces the earlier reader.
   */
  public static void registerAttributeReader(String name, AttributeReader reader) {
    attributeReaders.put(name, reader);
  }

}
