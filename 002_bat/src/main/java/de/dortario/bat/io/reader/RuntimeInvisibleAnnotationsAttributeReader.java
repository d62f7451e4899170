/*
 * Turns a RuntimeInvisibleAnnotations attribute body into an attribute object registered with the
 * given attributes. Each entry's type index yields one annotation, created with the visibility
 * flag false and attached to that attribute. AnnotationReader then reads that annotation's element
 * values from the same stream.
 */
package de.dortario.bat.io.reader;

import de.dortario.bat.classfile.structure.Annotation;
import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.RuntimeInvisibleAnnotationsAttribute;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.type.ObjectType;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Parses a RuntimeInvisibleAnnotations attribute: a u2 count followed by that many annotations.
 */
public class RuntimeInvisibleAnnotationsAttributeReader implements AttributeReader {

	@Override
	public void read(Attributes attributes, String name, DataInputStream in,
			ConstantPoolResolver resolver,
			ClassFileReaderConfiguration configuration,
			Instruction[] offsetToInstructionMapping) throws IOException {
		// The u4 length is read and discarded, so the stream ends up in the right place only if
		// AnnotationReader reads each annotation completely.
		in.readInt(); // Skip length

		final RuntimeInvisibleAnnotationsAttribute attribute = BATFactory
				.createRuntimeInvisibleAnnotationsAttribute(attributes);

		// The u2 count decides how many annotations follow; a count of 0 leaves an empty attribute
		// registered.
		int numberOfAnnotations = in.readUnsignedShort();
		for (int i = 0; i < numberOfAnnotations; i++) {
			// The index names the annotation type; the cast expects the resolver to return an
			// ObjectType, and any other type raises a ClassCastException.
			ObjectType type = (ObjectType) resolver.getType(in.readUnsignedShort());
			Annotation annotation = BATFactory.createAnnotation(attribute, type, false);
			AnnotationReader.read(annotation, in, resolver);
		}
	}

}
