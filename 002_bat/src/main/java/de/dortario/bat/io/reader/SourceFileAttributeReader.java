/*
 * Reads a SourceFile attribute. It skips the length, creates the attribute and sets its source
 * file to the string at the following u2 constant pool index.
 */
package de.dortario.bat.io.reader;

import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.SourceFileAttribute;
import de.dortario.bat.instruction.Instruction;

import java.io.DataInputStream;
import java.io.IOException;

public class SourceFileAttributeReader implements AttributeReader {

	@Override
	public void read(Attributes attributes, String name,
			final DataInputStream in, final ConstantPoolResolver resolver,
			final ClassFileReaderConfiguration configuration,
			Instruction[] offsetToInstructionMapping) throws IOException {
		in.readInt(); // Skip length

		final SourceFileAttribute attribute = BATFactory
				.createSourceFileAttribute(attributes);
		// Resolution happens now, so the resolver must already be able to answer for this index.
		attribute.setSourceFile(resolver.getString(in.readUnsignedShort()));

	}

}
