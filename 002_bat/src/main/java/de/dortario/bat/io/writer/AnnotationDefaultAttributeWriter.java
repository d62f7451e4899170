/*
 * Writes the body of an AnnotationDefault attribute: a four-byte length followed by the encoded
 * default value. The caller writes the attribute name index before write runs.
 */
package de.dortario.bat.io.writer;

import de.dortario.bat.classfile.structure.AnnotationDefaultAttribute;
import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.MemberValue;
import de.dortario.bat.instruction.Instruction;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class AnnotationDefaultAttributeWriter extends AnnotationsAttributeWriter {

	public void write(final Attribute attribute, final DataOutputStream out, final ConstantPoolCreator constantPoolCreator,
			final Hashtable<Instruction, Integer> instructionToIndexMap) throws IOException {
		AnnotationDefaultAttribute annotationDefaultAttribute = (AnnotationDefaultAttribute) attribute;
		// The length comes from getMemberValueLength and must equal exactly the number of bytes
		// MemberValueWriter emits next.
		out.writeInt(getMemberValueLength(annotationDefaultAttribute.getDefaultValue()));
		MemberValueWriter.write(annotationDefaultAttribute.getDefaultValue(), out, constantPoolCreator);

	}

	/**
	 * Writes the same body for a MemberValue given directly, without an Attribute wrapper.
	 */
	public static void write(final DataOutputStream out, final MemberValue memberValue, final ConstantPoolCreator constantPoolCreator)
			throws IOException {
		out.writeInt(getMemberValueLength(memberValue));
		MemberValueWriter.write(memberValue, out, constantPoolCreator);
	}
}
