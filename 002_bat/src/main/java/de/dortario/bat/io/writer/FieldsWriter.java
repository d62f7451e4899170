/*
 * Serializes a class's declared fields into the class-file fields table, interning names,
 * descriptors and values through the shared ConstantPoolCreator. Each field gets access flags,
 * name and descriptor indices, and an attribute count. The count must equal what is emitted
 * afterwards: the held attributes, then ConstantValue, Deprecated and the annotation attributes.
 * MethodsWriter also uses the two package-level annotation helpers, so their counting and writing
 * must stay in step.
 */
package de.dortario.bat.io.writer;

import de.dortario.bat.classfile.structure.Annotation;
import de.dortario.bat.classfile.structure.Field;
import de.dortario.bat.classfile.structure.Fields;
import de.dortario.bat.util.BATIterator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FieldsWriter {

	/**
	 * Writes fields_count and the fields. The properties that resolveAttributes folded into a field
	 * (constant value, deprecation, annotations) are written back as attributes after the ones
	 * still held; synthetic stays in the access flags.
	 */
	public static void write(final Fields fields, final DataOutputStream out, final ConstantPoolCreator constantPoolCreator)
			throws IOException {
		BATIterator<Field> declaredFields = fields.getDeclaredFields();
		out.writeShort(declaredFields.totalSize());

		for (Field field : declaredFields) {
			out.writeShort(field.getModifiers());
			out.writeShort(constantPoolCreator.addUtf8(field.getName()));
			// Descriptors are written in internal form, e.g. Ljava.lang.String; becomes
			// Ljava/lang/String;.
			out.writeShort(constantPoolCreator.addUtf8(field.getType().getTypeDescriptor().replace('.', '/')));

			// Each term added here corresponds to exactly one guarded write below; a mismatch
			// leaves attributes_count disagreeing with the bytes, and the class file cannot be
			// parsed.
			int numberOfAttributes = field.getAttributes().getAttributes().totalSize()
					+ getNumberOfAnnotationsAttributes(field.getDeclaredAnnotations());
			if (field.getConstantValue() != null)
				numberOfAttributes++;
			if (field.isDeprecated())
				numberOfAttributes++;

			// The precomputed total is handed to AttributesWriter as the count, so it also covers
			// the attributes written after this call.
			AttributesWriter.write(field.getAttributes(), out, constantPoolCreator, null, numberOfAttributes);
			if (field.getConstantValue() != null)
				ConstantValueAttributeWriter.write(out, field.getConstantValue(), constantPoolCreator);
			if (field.isDeprecated())
				DeprecatedAttributeWriter.write(out, constantPoolCreator);
			writeAnnotationsAttributes(field.getDeclaredAnnotations(), out, constantPoolCreator);
		}
	}

	/**
	 * 0, 1 or 2: one attribute for the visible and one for the invisible annotations, if any.
	 */
	static int getNumberOfAnnotationsAttributes(final BATIterator<Annotation> annotations) {
		// Only the presence of each visibility matters, not how many annotations there are.
		boolean runtimeVisible = false, runtimeInvisible = false;
		for (Annotation annotation : annotations) {
			if (annotation.isRuntimeVisible())
				runtimeVisible = true;
			else
				runtimeInvisible = true;
		}
		// E.g. two visible annotations and one invisible give 1 + 1 = 2; no annotations give 0.
		return (runtimeVisible ? 1 : 0) + (runtimeInvisible ? 1 : 0);
	}

	/**
	 * Writes the attributes counted by getNumberOfAnnotationsAttributes.
	 */
	static void writeAnnotationsAttributes(final BATIterator<Annotation> annotations, final DataOutputStream out,
			final ConstantPoolCreator constantPoolCreator) throws IOException {
		// Splitting keeps the original order within each visibility group.
		ArrayList<Annotation> runtimeVisibleAnnotations = new ArrayList<Annotation>();
		ArrayList<Annotation> runtimeInvisibleAnnotations = new ArrayList<Annotation>();
		for (Annotation annotation : annotations) {
			if (annotation.isRuntimeVisible())
				runtimeVisibleAnnotations.add(annotation);
			else
				runtimeInvisibleAnnotations.add(annotation);
		}
		// An empty group writes nothing, which matches the 0 that getNumberOfAnnotationsAttributes
		// counts for it.
		if (runtimeVisibleAnnotations.size() > 0)
			RuntimeVisibleAnnotationsAttributeWriter.write(out, runtimeVisibleAnnotations, constantPoolCreator);
		if (runtimeInvisibleAnnotations.size() > 0)
			RuntimeInvisibleAnnotationsAttributeWriter.write(out, runtimeInvisibleAnnotations, constantPoolCreator);
	}
}
