package de.dortario.bat.io.reader;

import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.LocalVariable;
import de.dortario.bat.classfile.structure.LocalVariableTableAttribute;
import de.dortario.bat.instruction.Instruction;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads a LocalVariableTypeTable attribute of a Code attribute into the signatures of the local
 * variables it describes, so that no attribute with stale pool indices and pcs is kept. Each entry
 * belongs to the LocalVariableTable entry with the same range and index, read before it (as the
 * compilers write them); an entry without one is dropped, as the JVM would refuse it.
 */
public class LocalVariableTypeTableAttributeReader implements AttributeReader {

	@Override
	public void read(Attributes attributes, String name, DataInputStream in,
			ConstantPoolResolver resolver,
			ClassFileReaderConfiguration configuration,
			Instruction[] offsetToInstructionMapping) throws IOException {
		// The length is not needed, because the count fixes how many entries follow.
		in.readInt(); // Skip length

		int numberOfLocalVariables = in.readUnsignedShort();
		for (int i = 0; i < numberOfLocalVariables; i++) {
			int startPc = in.readUnsignedShort();
			Instruction start = offsetToInstructionMapping[startPc];
			// The length is read inline. The end slot is computed as in the table reader, so equal
			// ranges give the very same Instruction objects.
			Instruction end = offsetToInstructionMapping[startPc + in.readUnsignedShort()];
			in.readUnsignedShort(); // The name, the same as in the LocalVariableTable entry.
			String signature = resolver.getString(in.readUnsignedShort());
			int index = in.readUnsignedShort();
			// A local matches by identity of its start and end and by its slot index. Every
			// matching local of every LocalVariableTable gets the signature. If nothing matches,
			// the entry is read and lost.
			for (Attribute attribute : attributes.getAttributes("LocalVariableTable"))
				for (LocalVariable localVariable : ((LocalVariableTableAttribute) attribute).getLocalVariables())
					if (localVariable.getStartInstruction() == start && localVariable.getEndInstruction() == end
							&& localVariable.getVariableIndex() == index)
						localVariable.setSignature(signature);
		}
	}
}
