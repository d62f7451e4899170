package de.dortario.bat.io.reader;

import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.EnclosingMethodAttribute;
import de.dortario.bat.classfile.structure.ReferenceFactory;
import de.dortario.bat.instruction.Instruction;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads an EnclosingMethod attribute: the index of the enclosing class and the index of the
 * NameAndType of the enclosing method.
 */
public class EnclosingMethodAttributeReader implements AttributeReader {

	@Override
	public void read(Attributes attributes, String name, DataInputStream in,
			ConstantPoolResolver resolver,
			ClassFileReaderConfiguration configuration,
			Instruction[] offsetToInstructionMapping) throws IOException {
		in.readInt(); // Skip length

		final EnclosingMethodAttribute attribute = BATFactory.createEnclosingMethodAttribute(attributes);
		// The class index is kept because the method reference is built from that class's name,
		// not from the NameAndType.
		int classIndex = in.readUnsignedShort();
		attribute.setEnclosingClassType(resolver.getObjectType(classIndex));
		// Index 0: the class is enclosed by no method (e.g. it is declared in a field initializer).
		int methodIndex = in.readUnsignedShort();
		// With index 0 setEnclosingMethod is never called, while the enclosing class is always
		// set.
		if (methodIndex != 0)
			attribute.setEnclosingMethod(ReferenceFactory.createMethodRef(resolver.getClassName(classIndex),
					resolver.getNameAndTypeName(methodIndex), resolver.getNameAndTypeType(methodIndex)));
	}

}
