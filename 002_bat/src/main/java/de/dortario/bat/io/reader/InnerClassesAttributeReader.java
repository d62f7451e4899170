package de.dortario.bat.io.reader;

import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.InnerClassesAttribute;
import de.dortario.bat.type.ObjectType;
import de.dortario.bat.instruction.Instruction;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads an InnerClasses attribute: a u2 count followed by that many entries of inner class,
 * outer class, simple name and access flags.
 */
public class InnerClassesAttributeReader implements AttributeReader {

	@Override
	public void read(Attributes attributes, String name, DataInputStream in,
			ConstantPoolResolver resolver,
			ClassFileReaderConfiguration configuration,
			Instruction[] offsetToInstructionMapping) throws IOException {
		in.readInt(); // Skip length

		final InnerClassesAttribute attribute = BATFactory.createInnerClassesAttribute(attributes);
		int numberOfClasses = in.readUnsignedShort();
		for (int i = 0; i < numberOfClasses; i++) {
			// Entries are read field by field in class-file order: inner, outer, name, flags.
			ObjectType innerClass = resolver.getObjectType(in.readUnsignedShort());
			// Index 0 stands for no outer class (local and anonymous classes) and for no name
			// (anonymous classes).
			int outerClassIndex = in.readUnsignedShort();
			ObjectType outerClass = outerClassIndex == 0 ? null : resolver.getObjectType(outerClassIndex);
			int nameIndex = in.readUnsignedShort();
			String innerName = nameIndex == 0 ? null : resolver.getString(nameIndex);
			// The access flags are the last u2 of an entry and are read inline, so this call must
			// stay after the name index is read.
			BATFactory.createInnerClass(attribute, innerClass, outerClass, innerName, in.readUnsignedShort());
		}
	}

}
