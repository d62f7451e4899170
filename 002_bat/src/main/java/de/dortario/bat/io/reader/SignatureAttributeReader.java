/*
 * Reads a Signature attribute. It skips the length, creates the attribute and stores the string
 * that the following u2 constant pool index refers to.
 */
package de.dortario.bat.io.reader;

import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.SignatureAttribute;
import de.dortario.bat.instruction.Instruction;

import java.io.DataInputStream;
import java.io.IOException;

public class SignatureAttributeReader implements AttributeReader {

	@Override
	public void read(Attributes attributes, String name,
			final DataInputStream in, final ConstantPoolResolver resolver,
			final ClassFileReaderConfiguration configuration,
			Instruction[] offsetToInstructionMapping) throws IOException {
		in.readInt(); // Skip length

		final SignatureAttribute attribute = BATFactory
				.createSignatureAttribute(attributes);
		// The index is resolved at once, so the resolver must already answer for it while
		// attributes are being read.
		attribute.setSignature(resolver.getString(in.readUnsignedShort()));

	}

}
