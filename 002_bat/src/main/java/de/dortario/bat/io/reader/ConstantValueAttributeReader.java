package de.dortario.bat.io.reader;

import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.instruction.Instruction;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads a ConstantValue attribute, whose body is a single u2 constant pool index.
 */
public class ConstantValueAttributeReader implements AttributeReader {

	@Override
	public void read(Attributes attributes, String name, DataInputStream in,
			ConstantPoolResolver resolver,
			ClassFileReaderConfiguration configuration,
			Instruction[] offsetToInstructionMapping) throws IOException {
		// The body is a fixed two-byte index, so the length is only consumed.
		in.readInt(); // Skip length

		// An Integer, Long, Float, Double or String; boolean, byte, char and short constants are
		// stored as Integer.
		BATFactory.createConstantValueAttribute(attributes).setValue(
				resolver.getConstantValue(in.readUnsignedShort()));
	}

}
