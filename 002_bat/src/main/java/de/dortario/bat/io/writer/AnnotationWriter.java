/*
 * Encodes one annotation: a constant-pool index for its type descriptor with dots turned into
 * slashes, the pair count, then each pair's name index and value.
 */
package de.dortario.bat.io.writer;

import de.dortario.bat.classfile.structure.Annotation;
import de.dortario.bat.classfile.structure.MemberValuePair;
import de.dortario.bat.util.BATIterator;

import java.io.DataOutputStream;
import java.io.IOException;

public class AnnotationWriter {

	public static void write(final Annotation annotation, final DataOutputStream out, final ConstantPoolCreator constantPoolCreator)
			throws IOException {
		out.writeShort(constantPoolCreator.addUtf8(annotation.getType().getTypeDescriptor().replace('.', '/')));

		BATIterator<MemberValuePair> memberValuePairs = annotation.getMemberValuePairs();
		// These two shorts, plus the two bytes per pair name, are what getAnnotationsLength counts
		// as 4 + 2 per pair.
		out.writeShort(memberValuePairs.totalSize());

		for (MemberValuePair memberValuePair : memberValuePairs) {
			out.writeShort(constantPoolCreator.addUtf8(memberValuePair.getName()));
			MemberValueWriter.write(memberValuePair.getValue(), out, constantPoolCreator);
		}

	}
}
