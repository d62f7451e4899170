/*
 * Writes an Exceptions attribute: the length, a 2-byte count, then one 2-byte class entry index
 * per exception type, each added to the pool through addClassAsName. Only the static write
 * prefixes the pool index of the name "Exceptions".
 */
package de.dortario.bat.io.writer;

import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.ExceptionsAttribute;
import de.dortario.bat.type.ObjectType;
import de.dortario.bat.util.BATIterator;

import java.io.DataOutputStream;
import java.util.Hashtable;

public class ExceptionsAttributeWriter implements AttributeWriter {
	
	public void write(Attribute attribute, DataOutputStream out,
			ConstantPoolCreator constantPoolCreator,
			Hashtable instructionToIndexMap) throws java.io.IOException {
		ExceptionsAttribute ea = (ExceptionsAttribute) attribute;
		writeWithoutName(out, ea.getExceptions(), constantPoolCreator);
	}

	public static void write(DataOutputStream out, BATIterator<ObjectType> exceptions,
			ConstantPoolCreator constantPoolCreator) throws java.io.IOException  {
		out.writeShort(constantPoolCreator.addUtf8("Exceptions"));
		writeWithoutName(out, exceptions, constantPoolCreator);
	}

	private static void writeWithoutName(DataOutputStream out, BATIterator<ObjectType> exceptions,
			ConstantPoolCreator constantPoolCreator) throws java.io.IOException {
		// The length counts the 2-byte count plus 2 bytes per type, so three exceptions give 8.
		// The loop must yield exactly totalSize entries for this length to be right.
		out.writeInt(2 + 2*exceptions.totalSize());
		out.writeShort(exceptions.totalSize());
		while(exceptions.hasNext()) {
			ObjectType type = exceptions.next();
			out.writeShort(constantPoolCreator.addClassAsName(type));
		}
	}
			
}
