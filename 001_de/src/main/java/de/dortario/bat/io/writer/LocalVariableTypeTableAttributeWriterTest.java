/*
 * Round-trips a class from the test class path through the reader and the writer, then loads the
 * written bytes under the original name in a child loader. One of the class's methods is called
 * for a passing and a failing comparison, and the names and signatures of all local variables are
 * compared before and after the written bytes are read back.
 */
package de.dortario.bat.io.writer;

import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.LocalVariable;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.io.IO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class LocalVariableTypeTableAttributeWriterTest extends TestCase {

	private static final String NAME = "org.junit.Assert";

	/**
	 * org.junit.Assert (version 49.0, with LocalVariableTypeTables) is read and written; the JVM
	 * loads the written class in place of the original and runs it, and the local variables'
	 * signatures read back equal the ones read first.
	 */
	public void testWrittenClassWithGenericLocalsLoadsAndRuns() throws Exception {
		ClassFile classFile = IO.readClassFile(getClass().getClassLoader(), NAME);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		IO.writeClassFile(classFile, out);
		final byte[] bytes = out.toByteArray();

		ClassLoader loader = new ClassLoader(getClass().getClassLoader()) {
			// Only the class under test is defined from the written bytes; every other name is
			// delegated to the parent. findLoadedClass returns the class on later requests, since
			// defining the same name twice in one loader fails.
			protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (!name.equals(NAME))
					return super.loadClass(name, resolve);
				Class<?> c = findLoadedClass(name);
				return c != null ? c : defineClass(name, bytes, 0, bytes.length);
			}
		};
		Class<?> written = loader.loadClass(NAME);
		// Confirms that the class came from the written bytes and not from the parent loader.
		assertSame(loader, written.getClassLoader());
		written.getMethod("assertEquals", Object.class, Object.class).invoke(null, "a", "a");
		try {
			written.getMethod("assertEquals", Object.class, Object.class).invoke(null, "a", "b");
			fail();
		} catch (InvocationTargetException e) {
			// Reflection wraps the AssertionError thrown by the failing comparison.
			assertTrue(e.getCause() instanceof AssertionError);
		}

		List<String> signatures = signatures(classFile);
		// A nonempty list shows that the class has local variables to compare.
		assertFalse(signatures.isEmpty());
		assertEquals(signatures, signatures(IO.readClassFile(new ByteArrayInputStream(bytes))));
	}

	/**
	 * One string per local variable of each method with code, as method, name and signature; a
	 * variable without a signature gives the text null, so the list compares every local, not only
	 * the generic ones.
	 */
	private static List<String> signatures(ClassFile classFile) {
		List<String> signatures = new ArrayList<String>();
		for (Method method : classFile.getMethods().getDeclared())
			if (method.getCode() != null)
				for (LocalVariable localVariable : method.getCode().getLocalVariables())
					signatures.add(method.getName() + " " + localVariable.getName() + " " + localVariable.getSignature());
		return signatures;
	}
}
