/*
 * Computes encoded byte sizes of annotations and element values so writers can emit a length
 * before the bytes. The two methods recurse into each other for nested annotations and arrays.
 */
package de.dortario.bat.io.writer;

import de.dortario.bat.classfile.structure.Annotation;
import de.dortario.bat.classfile.structure.MemberValue;
import de.dortario.bat.classfile.structure.MemberValueAnnotation;
import de.dortario.bat.classfile.structure.MemberValueArray;
import de.dortario.bat.classfile.structure.MemberValuePair;
import de.dortario.bat.util.ArrayIterator;
import de.dortario.bat.util.BATIterator;

public abstract class AnnotationsAttributeWriter implements AttributeWriter {

	protected static int getAnnotationsLength(final BATIterator<Annotation> annotations) {
		int length = 0;
		BATIterator<MemberValuePair> memberValuePairs = null;

		for (Annotation annotation : annotations) {
			// Two bytes go to the type index and two to the pair count; each pair then adds a
			// two-byte name index plus its value.
			length += 4;
			memberValuePairs = annotation.getMemberValuePairs();

			for (MemberValuePair memberValuePair : memberValuePairs)
				length += 2 + getMemberValueLength(memberValuePair.getValue());
		}

		return length;

	}

	protected static int getMemberValueLength(final MemberValue memberValue) {
		// One tag byte, then the payload: two bytes for a constant or class index, four for an
		// enum's two indices, a nested annotation's size, or a two-byte count plus each element.
		// An array of two constants is 1 + 2 + 3 + 3 = 9.
		int length = 1;
		if (memberValue.isConstant())
			length += 2;
		else if (memberValue.isEnum())
			length += 4;
		else if (memberValue.isClass())
			length += 2;
		else if (memberValue.isAnnotation()) {
			Annotation annotation = ((MemberValueAnnotation) memberValue).getAnnotation();
			length += getAnnotationsLength(new ArrayIterator<Annotation>(new Annotation[] { annotation }));
		} else if (memberValue.isArray()) {
			length += 2;
			for (MemberValue value : ((MemberValueArray) memberValue).getValues())
				length += getMemberValueLength(value);

		}
		return length;
	}

}
