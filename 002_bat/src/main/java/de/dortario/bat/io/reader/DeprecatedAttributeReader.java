package de.dortario.bat.io.reader;

import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.instruction.Instruction;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A Deprecated attribute has no body, and its presence alone is recorded.
 */
public class DeprecatedAttributeReader implements AttributeReader {

	@Override
	public void read(Attributes attributes, String name, DataInputStream in,
			ConstantPoolResolver resolver,
			ClassFileReaderConfiguration configuration,
			Instruction[] offsetToInstructionMapping) throws IOException {
		// The length is zero, so after it nothing of this attribute is left in the stream.
		in.readInt(); // Skip length

		BATFactory.createDeprecatedAttribute(attributes);
	}

}
