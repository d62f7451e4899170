/*
 * Writes a ConstantValue attribute: a 4-byte length of 2, then the constant pool index of the
 * value. The index comes from the ConstantPoolCreator add method that matches the value's boxed
 * class, which is Integer, Long, Float, Double or String. The interface method writes only the
 * length and body, while the static write first emits the pool index of the attribute name.
 */
package de.dortario.bat.io.writer;

import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.ConstantValueAttribute;

import java.io.DataOutputStream;
import java.util.Hashtable;

public class ConstantValueAttributeWriter implements AttributeWriter {
	
	public void write(Attribute attribute, DataOutputStream out,
			ConstantPoolCreator constantPoolCreator,
			Hashtable instructionToIndexMap) throws java.io.IOException {
		ConstantValueAttribute cva = (ConstantValueAttribute)attribute;
		writeWithoutName(out, cva.getValue(), constantPoolCreator);
	}

	public static void write(DataOutputStream out, Object constantValue, 
			ConstantPoolCreator constantPoolCreator) throws java.io.IOException  {
		out.writeShort(constantPoolCreator.addUtf8("ConstantValue"));
		writeWithoutName(out, constantValue, constantPoolCreator);
	}

	private static void writeWithoutName(DataOutputStream out, Object constantValue, 
			ConstantPoolCreator constantPoolCreator) throws java.io.IOException {
		// The body is a single 2-byte pool index, hence length 2. For example, Integer 5 goes
		// through addInteger(5), and the index it returns is written.
		out.writeInt(2);
		if (constantValue.getClass().getName().equals("java.lang.Integer"))
			out.writeShort(constantPoolCreator.addInteger(((Integer) constantValue).intValue()));
		else if (constantValue.getClass().getName().equals("java.lang.Long"))
			out.writeShort(constantPoolCreator.addLong(((Long) constantValue).longValue()));
		else if (constantValue.getClass().getName().equals("java.lang.Float"))
			out.writeShort(constantPoolCreator.addFloat(((Float) constantValue).floatValue()));
		else if (constantValue.getClass().getName().equals("java.lang.Double"))
			out.writeShort(constantPoolCreator.addDouble(((Double) constantValue).doubleValue()));
		else if (constantValue.getClass().getName().equals("java.lang.String"))
			out.writeShort(constantPoolCreator.addString((String) constantValue));
	}
}
