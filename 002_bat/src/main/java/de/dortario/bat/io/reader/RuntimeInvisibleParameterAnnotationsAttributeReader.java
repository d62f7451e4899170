/*
 * Parses a RuntimeInvisibleParameterAnnotations attribute into a tree built through BATFactory:
 * one attribute object, then one parameter entry per declared parameter, and the annotations under
 * each entry. This method reads each annotation's type index, then AnnotationReader consumes the
 * rest of that annotation. The stream must end exactly after one annotation before the next type
 * index is read.
 */
package de.dortario.bat.io.reader;

import de.dortario.bat.classfile.structure.Annotation;
import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.ParameterAnnotation;
import de.dortario.bat.classfile.structure.RuntimeInvisibleParameterAnnotationsAttribute;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.type.ObjectType;

import java.io.DataInputStream;
import java.io.IOException;

public class RuntimeInvisibleParameterAnnotationsAttributeReader implements
		AttributeReader {

	@Override
	public void read(Attributes attributes, String name,
			final DataInputStream in, final ConstantPoolResolver resolver,
			final ClassFileReaderConfiguration configuration,
			Instruction[] offsetToInstructionMapping) throws IOException {
		// The declared length is discarded, so the bytes consumed depend only on the structure
		// parsed below.
		in.readInt(); // Skip length

		final RuntimeInvisibleParameterAnnotationsAttribute attribute = BATFactory
				.createRuntimeInvisibleParameterAnnotationsAttribute(attributes);

		// A u1 count, so 0 to 255 parameters; with 0 the attribute is created without parameter
		// entries.
		int numberOfParameters = in.readUnsignedByte();
		for (int i = 0; i < numberOfParameters; i++) {
			ParameterAnnotation parameterAnnotation = BATFactory.createParameterAnnotation(attribute);
			int numberOfAnnotations = in.readUnsignedShort();
			for (int j = 0; j < numberOfAnnotations; j++) {
				// The u2 index names the annotation type; if the resolved type is not an
				// ObjectType, the cast throws ClassCastException.
				ObjectType type = (ObjectType) resolver.getType(in.readUnsignedShort());
				// The third argument is false here, where the two visible-annotation readers pass
				// true.
				Annotation annotation = BATFactory.createAnnotation(parameterAnnotation, type, false);
				AnnotationReader.read(annotation, in, resolver);
			}
		}
	}

}
