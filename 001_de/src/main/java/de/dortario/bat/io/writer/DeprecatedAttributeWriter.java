/*
 * Writes the Deprecated attribute, which has no body. The static write emits the pool index of the
 * name "Deprecated" and then a zero length, while the interface method and writeWithoutName write
 * only the zero length.
 */
package de.dortario.bat.io.writer;

import de.dortario.bat.classfile.structure.Attribute;

import java.io.DataOutputStream;
import java.util.Hashtable;

public class DeprecatedAttributeWriter implements AttributeWriter {
	
	public void write(Attribute attribute, DataOutputStream out,
			ConstantPoolCreator constantPoolCreator,
			Hashtable instructionToIndexMap) throws java.io.IOException {
		writeWithoutName(out, constantPoolCreator);
	}

	public static void write(DataOutputStream out, ConstantPoolCreator constantPoolCreator) throws java.io.IOException  {
		out.writeShort(constantPoolCreator.addUtf8("Deprecated"));
		writeWithoutName(out, constantPoolCreator);
	}

	public static void writeWithoutName(DataOutputStream out, ConstantPoolCreator constantPoolCreator) throws java.io.IOException  {
		out.writeInt(0);
	}
			
}
