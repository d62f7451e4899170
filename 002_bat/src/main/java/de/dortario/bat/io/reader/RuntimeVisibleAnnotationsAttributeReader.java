/*
 * Parses a RuntimeVisibleAnnotations attribute. It reads a u2 annotation count, then for each
 * annotation resolves its type index and creates the annotation under a new attribute object.
 * AnnotationReader then consumes the element values before the next type index is read.
 */
package de.dortario.bat.io.reader;

import de.dortario.bat.classfile.structure.Annotation;
import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.RuntimeVisibleAnnotationsAttribute;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.type.ObjectType;

import java.io.DataInputStream;
import java.io.IOException;

public class RuntimeVisibleAnnotationsAttributeReader implements AttributeReader {

	@Override
	public void read(Attributes attributes, String name,
			final DataInputStream in, final ConstantPoolResolver resolver,
			final ClassFileReaderConfiguration configuration,
			Instruction[] offsetToInstructionMapping) throws IOException {

		// The length is dropped; parsing consumes exactly what the annotation structure describes.
		in.readInt(); // Skip length

		final RuntimeVisibleAnnotationsAttribute attribute = BATFactory
				.createRuntimeVisibleAnnotationsAttribute(attributes);

		int numberOfAnnotations = in.readUnsignedShort();
		for (int i = 0; i < numberOfAnnotations; i++) {
			// A count of 0 leaves an attribute without annotations. A resolved type that is not an
			// ObjectType throws ClassCastException.
			ObjectType type = (ObjectType) resolver.getType(in.readUnsignedShort());
			Annotation annotation = BATFactory.createAnnotation(attribute, type, true);
			AnnotationReader.read(annotation, in, resolver);
		}

	}

	
}
