package de.dortario.bat.io.reader;

import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.LocalVariableTableAttribute;
import de.dortario.bat.instruction.Instruction;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads a LocalVariableTable attribute of a Code attribute. The range of each variable runs from
 * the instruction at start_pc up to, but not including, the one at start_pc + length, which may be
 * the anchor that ends the code.
 */
public class LocalVariableTableAttributeReader implements AttributeReader {

	@Override
	public void read(Attributes attributes, String name, DataInputStream in,
			ConstantPoolResolver resolver,
			ClassFileReaderConfiguration configuration,
			Instruction[] offsetToInstructionMapping) throws IOException {
		// The length is not needed, because the entry count below fixes how many 10-byte entries
		// follow.
		in.readInt(); // Skip length

		final LocalVariableTableAttribute attribute = BATFactory.createLocalVariableTableAttribute(attributes);
		int numberOfLocalVariables = in.readUnsignedShort();
		for (int i = 0; i < numberOfLocalVariables; i++) {
			int startPc = in.readUnsignedShort();
			// startPc + length may equal the code length, so the mapping needs a slot one past the
			// last byte. For example, start 0 with length 12 ends at slot 12.
			int length = in.readUnsignedShort();
			String variableName = resolver.getString(in.readUnsignedShort());
			// Java evaluates arguments left to right, so the descriptor index is read before the
			// slot index, as in the class file.
			BATFactory.createLocalVariable(attribute, variableName, resolver.getType(in.readUnsignedShort()),
					offsetToInstructionMapping[startPc], offsetToInstructionMapping[startPc + length],
					in.readUnsignedShort());
		}
	}

}
