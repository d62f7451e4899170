/*
 * Serializes a ClassFile: magic number, version 49.0, constant pool, then access flags, this and
 * super class, interfaces, fields, methods and attributes. The constant pool comes first in the
 * file, but it only fills up as the later parts add entries to the ConstantPoolCreator. Those
 * parts are therefore written into an in-memory buffer first, and then the pool and the buffer are
 * copied to out. getNumberOfAttributes and writeResolvedAttributes must apply the same conditions
 * so the attribute count matches the entries written.
 */
package de.dortario.bat.io.writer;

import de.dortario.bat.classfile.structure.Annotation;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.type.ObjectType;
import de.dortario.bat.util.BATIterator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class ClassFileWriter {

	public static void write(final ClassFile classFile, final DataOutputStream out) throws IOException {

		out.writeInt(0xcafebabe);

		/* Version number */
		out.writeShort(0); // Minor
		out.writeShort(49); // Major

		/* Constant Pool */
		ByteArrayOutputStream bos = new ByteArrayOutputStream(4096);
		// Everything written to cache lands after the constant pool in the output.
		DataOutputStream cache = new DataOutputStream(bos);
		ConstantPoolCreator constantPoolCreator = new ConstantPoolCreator();

		cache.writeShort(classFile.getModifiers());

		cache.writeShort(constantPoolCreator.addClassAsName(classFile.getType()));
		// A null superclass is written as index 0.
		if (classFile.getSuperclassType() == null)
			cache.writeShort(0);
		else
			cache.writeShort(constantPoolCreator.addClassAsName(classFile.getSuperclassType()));

		BATIterator<ObjectType> interfaceTypes = classFile.getInterfacesTypes();
		cache.writeShort(interfaceTypes.totalSize());

		while (interfaceTypes.hasNext()) {
			ObjectType objectType = interfaceTypes.next();
			cache.writeShort(constantPoolCreator.addClassAsName(objectType));
		}

		FieldsWriter.write(classFile.getFields(), cache, constantPoolCreator);
		MethodsWriter.write(classFile.getMethods(), cache, constantPoolCreator);
		// Stored attributes go first, and the count passed also covers those that
		// writeResolvedAttributes appends right after. The instruction map is null because
		// class-level attributes involve no bytecode.
		AttributesWriter.write(classFile.getAttributes(), cache, constantPoolCreator, null, getNumberOfAttributes(classFile));
		writeResolvedAttributes(classFile, cache, constantPoolCreator);

		// The attributes are known now so we are ready
		// to write the constant pool!
		cache.flush();
		ConstantPoolWriter.write(constantPoolCreator, out);
		bos.writeTo(out);
		bos.close();

		out.flush();

	}

	/**
	 * Appends attributes derived from ClassFile properties rather than stored in its attribute
	 * list; each condition here has a matching increment in getNumberOfAttributes.
	 */
	private static void writeResolvedAttributes(final ClassFile classFile, final DataOutputStream cache,
			final ConstantPoolCreator constantPoolCreator) throws IOException {
		if (classFile.isDeprecated())
			DeprecatedAttributeWriter.write(cache, constantPoolCreator);

		if (classFile.getSourceFile() != null)
			SourceFileAttributeWriter.write(cache, classFile.getSourceFile(), constantPoolCreator);

		if (classFile.getInnerClasses().totalSize() > 0)
			InnerClassesAttributeWriter.write(cache, classFile.getInnerClasses(), constantPoolCreator);

		if (classFile.getEnclosingClassType() != null)
			EnclosingMethodAttributeWriter
					.write(cache, classFile.getEnclosingClassType(), classFile.getEnclosingMethod(), constantPoolCreator);

		BATIterator<Annotation> annotations = classFile.getDeclaredAnnotations();
		ArrayList<Annotation> runtimeVisibleAnnotations = new ArrayList<Annotation>();
		ArrayList<Annotation> runtimeInvisibleAnnotations = new ArrayList<Annotation>();
		// Annotations are split by retention, so all runtime-visible ones share one
		// RuntimeVisibleAnnotations attribute and the rest share one RuntimeInvisibleAnnotations
		// attribute.
		if (annotations.totalSize() > 0) {
			for (Annotation annotation : annotations) {
				if (annotation.isRuntimeVisible())
					runtimeVisibleAnnotations.add(annotation);
				else
					runtimeInvisibleAnnotations.add(annotation);
			}

			if (runtimeVisibleAnnotations.size() > 0) {
				RuntimeVisibleAnnotationsAttributeWriter.write(cache, runtimeVisibleAnnotations, constantPoolCreator);
			}

			if (runtimeInvisibleAnnotations.size() > 0) {
				RuntimeInvisibleAnnotationsAttributeWriter.write(cache, runtimeInvisibleAnnotations, constantPoolCreator);
			}
		}

	}

	/**
	 * Example: no stored attributes, a source file, and three annotations of which one is
	 * invisible gives 1 + 1 + 1 = 3.
	 */
	private static int getNumberOfAttributes(final ClassFile classFile) {

		int numberOfAttributes = classFile.getAttributes().getAttributes().totalSize();
		boolean runtimeVisible = false, runtimeInvisible = false;

		if (classFile.isDeprecated())
			numberOfAttributes++;

		if (classFile.getSourceFile() != null)
			numberOfAttributes++;

		if (classFile.getInnerClasses().totalSize() > 0)
			numberOfAttributes++;

		if (classFile.getEnclosingClassType() != null)
			numberOfAttributes++;

		Iterator iterator = classFile.getDeclaredAnnotations().iterator();
		while (iterator.hasNext()) {
			Annotation annotation = (Annotation) iterator.next();
			if (annotation.isRuntimeVisible())
				runtimeVisible = true;
			else
				runtimeInvisible = true;
		}

		if (runtimeVisible)
			numberOfAttributes++;

		if (runtimeInvisible)
			numberOfAttributes++;

		return numberOfAttributes;
	}

}
