package de.dortario.bat.io.writer;

import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.io.IO;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import junit.framework.TestCase;

public class MemberValueWriterTest extends TestCase {

	/**
	 * The annotated test input is read, written and defined again; the JVM must see the same class,
	 * method and parameter annotations (every kind of element value) as in the compiled class.
	 */
	public void testAnnotationsReachTheJvm() throws Exception {
		final String name = "resources.classes.AnnotatedClassTest.AnnotatedClass";
		ClassFile classFile = IO.readClassFile(getClass().getClassLoader(), name);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		IO.writeClassFile(classFile, out);
		final byte[] bytes = out.toByteArray();
		// A child of the test loader defines the written bytes under the same name beside the
		// compiled class. It resolves the annotation types through its parent.
		Class<?> written = new ClassLoader(getClass().getClassLoader()) {
			Class<?> define() {
				return defineClass(name, bytes, 0, bytes.length);
			}
		}.define();
		Class<?> compiled = Class.forName(name);

		// The string forms include every element value, so a wrong tag or constant shows up as a
		// difference.
		assertEquals(Arrays.toString(compiled.getAnnotations()), Arrays.toString(written.getAnnotations()));
		assertEquals(Arrays.toString(compiled.getMethod("getName").getAnnotations()),
				Arrays.toString(written.getMethod("getName").getAnnotations()));
		assertEquals(Arrays.deepToString(compiled.getMethod("setName", String.class).getParameterAnnotations()),
				Arrays.deepToString(written.getMethod("setName", String.class).getParameterAnnotations()));
		// Fixed counts catch both sides losing the same annotation: five on the class and one on
		// setName's parameter.
		assertEquals(5, written.getAnnotations().length);
		assertEquals(1, written.getMethod("setName", String.class).getParameterAnnotations()[0].length);
	}
}
