/*
 * Handles a Synthetic attribute, which has no body: it skips the length and creates the attribute
 * through BATFactory.
 */
package de.dortario.bat.io.reader;

import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.instruction.Instruction;

import java.io.DataInputStream;
import java.io.IOException;

public class SyntheticAttributeReader implements AttributeReader {

	@Override
	public void read(Attributes attributes, String name, DataInputStream in,
			ConstantPoolResolver resolver,
			ClassFileReaderConfiguration configuration,
			Instruction[] offsetToInstructionMapping) throws IOException {
		in.readInt(); // Skip length

		// The returned attribute is not kept, and nothing more is read from the stream.
		BATFactory.createSyntheticAttribute(attributes);
	}

}
