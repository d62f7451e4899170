/*
 * Records the exceptions a method declares. After skipping the u4 length, it creates the attribute
 * in the given attributes and adds one object type per class index, in stream order.
 */
package de.dortario.bat.io.reader;

import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.ExceptionsAttribute;
import de.dortario.bat.instruction.Instruction;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads an Exceptions attribute: a u2 count followed by that many Class indices.
 */
public class ExceptionsAttributeReader implements AttributeReader {

	@Override
	public void read(Attributes attributes, String name, DataInputStream in,
			ConstantPoolResolver resolver,
			ClassFileReaderConfiguration configuration,
			Instruction[] offsetToInstructionMapping) throws IOException {
		in.readInt(); // Skip length

		final ExceptionsAttribute attribute = BATFactory.createExceptionsAttribute(attributes);
		// A count of zero leaves the attribute in place with no exceptions.
		int numberOfExceptions = in.readUnsignedShort();
		for (int i = 0; i < numberOfExceptions; i++)
			attribute.addException(resolver.getObjectType(in.readUnsignedShort()));
	}

}
