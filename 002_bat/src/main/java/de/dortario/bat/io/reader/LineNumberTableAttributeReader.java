package de.dortario.bat.io.reader;

import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.LineNumberTableAttribute;
import de.dortario.bat.instruction.Instruction;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads a LineNumberTable attribute of a Code attribute. Each entry names the instruction at its
 * start pc through the mapping of the code.
 */
public class LineNumberTableAttributeReader implements AttributeReader {

	@Override
	public void read(Attributes attributes, String name, DataInputStream in,
			ConstantPoolResolver resolver,
			ClassFileReaderConfiguration configuration,
			Instruction[] offsetToInstructionMapping) throws IOException {
		in.readInt(); // Skip length

		final LineNumberTableAttribute attribute = BATFactory.createLineNumberTableAttribute(attributes);
		int numberOfLineNumbers = in.readUnsignedShort();
		for (int i = 0; i < numberOfLineNumbers; i++) {
			// The mapping is the Code's own, so a start pc names the instruction read at that
			// offset.
			Instruction start = offsetToInstructionMapping[in.readUnsignedShort()];
			// The line number is the second u2 of an entry and must be read after the start pc.
			BATFactory.createLineNumber(attribute, start, in.readUnsignedShort());
		}
	}

}
