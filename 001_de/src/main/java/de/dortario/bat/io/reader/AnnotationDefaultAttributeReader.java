/*
 * Reads an annotation default attribute: it skips the four-byte attribute length, gets a new
 * attribute for the given attributes from BATFactory, then fills it with one member value read
 * from the stream.
 */
package de.dortario.bat.io.reader;

import de.dortario.bat.classfile.structure.AnnotationDefaultAttribute;
import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.instruction.Instruction;

import java.io.DataInputStream;
import java.io.IOException;

public class AnnotationDefaultAttributeReader implements AttributeReader {

	@Override
	public void read(Attributes attributes, String name, DataInputStream in,
			ConstantPoolResolver resolver, ClassFileReaderConfiguration configuration,
			Instruction[] offsetToInstructionMapping) throws IOException {
		// consume attribute_length
		in.readInt();
		
		AnnotationDefaultAttribute attribute = BATFactory.createAnnotationDefaultAttribute(attributes);
		
		// Where AnnotationReader passes annotation.isRuntimeVisible(), this call fixes that
		// argument to false.
		MemberValueReader.read(attribute, in, resolver, false);
	}

}
