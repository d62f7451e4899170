/*
 * Encodes one annotation element value in class-file form as a one-byte tag followed by its body.
 * The body is constant pool indices, a nested annotation, or a counted list of values. Constants
 * are dispatched on their Java runtime type, and enum and class values are written as slash-form
 * descriptors. Arrays call write recursively for each element, so the output follows the nesting
 * of the value tree.
 */
package de.dortario.bat.io.writer;

import de.dortario.bat.classfile.structure.MemberValue;
import de.dortario.bat.classfile.structure.MemberValueAnnotation;
import de.dortario.bat.classfile.structure.MemberValueArray;
import de.dortario.bat.classfile.structure.MemberValueClass;
import de.dortario.bat.classfile.structure.MemberValueConstant;
import de.dortario.bat.classfile.structure.MemberValueEnum;
import de.dortario.bat.util.BATIterator;

import java.io.DataOutputStream;
import java.io.IOException;

public class MemberValueWriter {

	/**
	 * Writes an element_value: the tag, then its body. The bytes must match
	 * AnnotationsAttributeWriter.getMemberValueLength.
	 */
	public static void write(final MemberValue memberValue, final DataOutputStream out, final ConstantPoolCreator constantPoolCreator)
			throws IOException {
		if (memberValue.isConstant()) {
			Object value = ((MemberValueConstant<?>) memberValue).getValue();
			// The tag follows the Java type of the value; boolean and char are stored as Integer entries.
			if (value instanceof String) {
				out.writeByte('s');
				out.writeShort(constantPoolCreator.addUtf8((String) value));
			} else if (value instanceof Long) {
				// Long, Float and Double each get a constant pool entry of their own kind.
				out.writeByte('J');
				out.writeShort(constantPoolCreator.addLong(((Long) value).longValue()));
			} else if (value instanceof Float) {
				out.writeByte('F');
				out.writeShort(constantPoolCreator.addFloat(((Float) value).floatValue()));
			} else if (value instanceof Double) {
				out.writeByte('D');
				out.writeShort(constantPoolCreator.addDouble(((Double) value).doubleValue()));
			} else if (value instanceof Boolean) {
				out.writeByte('Z');
				// True is stored as Integer 1 and false as 0.
				out.writeShort(constantPoolCreator.addInteger(((Boolean) value).booleanValue() ? 1 : 0));
			} else if (value instanceof Character) {
				out.writeByte('C');
				// The char is widened to its numeric value, e.g. 'A' becomes Integer 65.
				out.writeShort(constantPoolCreator.addInteger(((Character) value).charValue()));
			} else {
				// Any remaining value is treated as a Number: Byte gets B, Short gets S and
				// anything else gets I, and all of them are stored as Integer entries.
				out.writeByte(value instanceof Byte ? 'B' : value instanceof Short ? 'S' : 'I');
				out.writeShort(constantPoolCreator.addInteger(((Number) value).intValue()));
			}
		} else if (memberValue.isEnum()) {
			MemberValueEnum enumValue = (MemberValueEnum) memberValue;
			out.writeByte('e');
			// The enum type's descriptor comes first, e.g. Lp/E;, then the constant's simple name,
			// both as Utf8 entries.
			out.writeShort(constantPoolCreator.addUtf8(enumValue.getEnumType().getTypeDescriptor().replace('.', '/')));
			out.writeShort(constantPoolCreator.addUtf8(enumValue.getConstantName()));
		} else if (memberValue.isClass()) {
			out.writeByte('c');
			// class_info_index points to a Utf8 entry holding the descriptor, not to a Class
			// constant.
			out.writeShort(constantPoolCreator.addUtf8(((MemberValueClass) memberValue).getConstantClass().getTypeDescriptor()
					.replace('.', '/')));
		} else if (memberValue.isAnnotation()) {
			out.writeByte('@');
			// A nested annotation follows the tag directly, with no length prefix.
			AnnotationWriter.write(((MemberValueAnnotation) memberValue).getAnnotation(), out, constantPoolCreator);
		} else if (memberValue.isArray()) {
			BATIterator<MemberValue> values = ((MemberValueArray) memberValue).getValues();
			out.writeByte('[');
			// num_values precedes the elements, so an empty array is just the tag and a 0.
			out.writeShort(values.totalSize());
			for (MemberValue value : values)
				write(value, out, constantPoolCreator);
		}
	}
}
