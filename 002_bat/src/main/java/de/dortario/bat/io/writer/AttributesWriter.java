/*
 * Writes an attribute table by looking up a writer for each attribute's name in a static registry,
 * falling back to SimpleAttributeWriter for unregistered names. The caller supplies the count
 * written first, because callers append further attributes to the same stream afterwards.
 */
package de.dortario.bat.io.writer;

import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.instruction.Instruction;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class AttributesWriter {

	/**
	 * Name-to-writer registry shared by all calls; one writer instance per name serves every
	 * attribute with that name.
	 */
	private static Map<String, AttributeWriter> knownAttributeWriters = new HashMap<String, AttributeWriter>();

	static {
		registerAttributeWriter("ConstantValue", new ConstantValueAttributeWriter());
		registerAttributeWriter("Code", new CodeAttributeWriter());
		registerAttributeWriter("Exceptions", new ExceptionsAttributeWriter());
		registerAttributeWriter("InnerClasses", new InnerClassesAttributeWriter());
		registerAttributeWriter("Synthetic", new SyntheticAttributeWriter());
		registerAttributeWriter("SourceFile", new SourceFileAttributeWriter());
		registerAttributeWriter("LineNumberTable", new LineNumberTableAttributeWriter());
		registerAttributeWriter("LocalVariableTable", new LocalVariableTableAttributeWriter());
		registerAttributeWriter("Deprecated", new DeprecatedAttributeWriter());
		registerAttributeWriter("EnclosingMethod", new EnclosingMethodAttributeWriter());
		registerAttributeWriter("Signature", new SignatureAttributeWriter());
		registerAttributeWriter("RuntimeVisibleAnnotations", new RuntimeVisibleAnnotationsAttributeWriter());
		registerAttributeWriter("RuntimeInvisibleAnnotations", new RuntimeInvisibleAnnotationsAttributeWriter());
		registerAttributeWriter("RuntimeVisibleParameterAnnotations", new RuntimeVisibleParameterAnnotationsAttributeWriter());
		registerAttributeWriter("RuntimeInvisibleParameterAnnotations", new RuntimeInvisibleParameterAnnotationsAttributeWriter());
		registerAttributeWriter("AnnotationDefault", new AnnotationDefaultAttributeWriter());
	}

	public static void write(final Attributes attributes, final DataOutputStream out, final ConstantPoolCreator constantPoolCreator,
			final Hashtable<Instruction, Integer> instructionToIndexMap, final int numberOfAttributes) throws IOException {

		// numberOfAttributes must include the attributes the caller writes after this method
		// returns, not only those in the list, or the table count disagrees with the entries.
		out.writeShort(numberOfAttributes);

		for (Attribute attribute : attributes.getAttributes()) {
			String attributeName = attribute.getName();
			out.writeShort(constantPoolCreator.addUtf8(attributeName));

			// Names are matched exactly; each occurrence of an unregistered name gets a newly
			// created SimpleAttributeWriter.
			AttributeWriter writer = knownAttributeWriters.get(attributeName);

			if (writer == null)
				writer = new SimpleAttributeWriter();

			writer.write(attribute, out, constantPoolCreator, instructionToIndexMap);

		}
	}

	public static void registerAttributeWriter(final String name, final AttributeWriter writer) {
		// Registering a name that already exists replaces its writer, since HashMap.put overwrites
		// the mapping.
		knownAttributeWriters.put(name, writer);
	}

}
