/*
 * Serializes the declared methods into the class-file methods table through the shared
 * ConstantPoolCreator. Each method gets access flags, name and descriptor indices, and an
 * attribute count. The count is followed by the held attributes and then by attributes rebuilt
 * from method properties: Code, Exceptions, Deprecated, annotations through FieldsWriter's
 * helpers, parameter annotations per visibility, and AnnotationDefault. Every increment of the
 * count uses the same condition that guards its write.
 */
package de.dortario.bat.io.writer;

import de.dortario.bat.classfile.structure.Annotation;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.classfile.structure.MethodParameter;
import de.dortario.bat.classfile.structure.Methods;
import de.dortario.bat.util.BATIterator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MethodsWriter {

	/**
	 * Writes methods_count and every declared method, constructors and the static initializer
	 * included. The properties that resolveAttributes folded into a method (code, exceptions,
	 * deprecation, annotations, annotation default) are written back as attributes after the ones
	 * still held; synthetic stays in the access flags.
	 */
	public static void write(final Methods methods, final DataOutputStream out, final ConstantPoolCreator constantPoolCreator)
			throws IOException {
		BATIterator<Method> declaredMethods = methods.getDeclared();
		out.writeShort(declaredMethods.totalSize());

		for (Method method : declaredMethods) {
			out.writeShort(method.getModifiers());
			out.writeShort(constantPoolCreator.addUtf8(method.getName()));
			// The method descriptor is written in internal slash form, e.g. (Ljava.lang.String;)V
			// becomes (Ljava/lang/String;)V.
			out.writeShort(constantPoolCreator.addUtf8(method.getMethodSignature().getDescriptor().replace('.', '/')));

			// Both arrays are computed once and reused for counting and for writing, so the two
			// decisions cannot disagree.
			Annotation[][] visibleParameterAnnotations = getParameterAnnotations(method, true);
			Annotation[][] invisibleParameterAnnotations = getParameterAnnotations(method, false);
			int numberOfAttributes = method.getAttributes().getAttributes().totalSize()
					+ FieldsWriter.getNumberOfAnnotationsAttributes(method.getDeclaredAnnotations());
			if (visibleParameterAnnotations != null)
				numberOfAttributes++;
			if (invisibleParameterAnnotations != null)
				numberOfAttributes++;
			// The Code attribute is counted only for methods that have code.
			if (method.getCode() != null)
				numberOfAttributes++;
			if (method.getExceptionTypes().totalSize() > 0)
				numberOfAttributes++;
			if (method.isDeprecated())
				numberOfAttributes++;
			if (method.getAnnotationDefaultValue() != null)
				numberOfAttributes++;

			// The full total is passed as the count, covering every attribute appended below.
			AttributesWriter.write(method.getAttributes(), out, constantPoolCreator, null, numberOfAttributes);
			if (method.getCode() != null)
				CodeAttributeWriter.write(out, method.getCode(), constantPoolCreator);
			if (method.getExceptionTypes().totalSize() > 0)
				ExceptionsAttributeWriter.write(out, method.getExceptionTypes(), constantPoolCreator);
			if (method.isDeprecated())
				DeprecatedAttributeWriter.write(out, constantPoolCreator);
			FieldsWriter.writeAnnotationsAttributes(method.getDeclaredAnnotations(), out, constantPoolCreator);
			// Once any parameter has an annotation of this visibility, the attribute carries an
			// entry for every parameter, including empty ones.
			if (visibleParameterAnnotations != null)
				RuntimeVisibleParameterAnnotationsAttributeWriter.write(out, visibleParameterAnnotations, constantPoolCreator);
			if (invisibleParameterAnnotations != null)
				RuntimeInvisibleParameterAnnotationsAttributeWriter.write(out, invisibleParameterAnnotations, constantPoolCreator);
			if (method.getAnnotationDefaultValue() != null) {
				// The static AnnotationDefault writer leaves the name to the caller.
				out.writeShort(constantPoolCreator.addUtf8("AnnotationDefault"));
				AnnotationDefaultAttributeWriter.write(out, method.getAnnotationDefaultValue(), constantPoolCreator);
			}
		}
	}

	/**
	 * The annotations of the given visibility per parameter, or null if no parameter has one.
	 */
	private static Annotation[][] getParameterAnnotations(final Method method, final boolean runtimeVisible) {
		// The array has one slot per declared parameter in descriptor order, so result indices
		// match parameter positions.
		MethodParameter[] parameters = method.getMethodSignature().getParametersAsArray();
		Annotation[][] result = new Annotation[parameters.length][];
		boolean found = false;
		for (int i = 0; i < parameters.length; i++) {
			// Each parameter gets its own array, possibly empty, so that no slot in result is null
			// when found is true.
			ArrayList<Annotation> annotations = new ArrayList<Annotation>();
			for (Annotation annotation : parameters[i].getDeclaredAnnotations())
				if (annotation.isRuntimeVisible() == runtimeVisible)
					annotations.add(annotation);
			// E.g. for parameters (@V a, b), the visible call gives [[@V], []] and the invisible
			// call gives null.
			found |= annotations.size() > 0;
			result[i] = annotations.toArray(new Annotation[annotations.size()]);
		}
		return found ? result : null;
	}
}
