package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.MethodSignature;
import de.dortario.bat.io.IO;
import de.dortario.bat.reflect.ReflectionUnavailableException;
import de.dortario.bat.type.Type;

import junit.framework.TestCase;

/**
 * The hierarchy queries over the inputs in resources.classes, read by name as the program reads
 * them, so each walks through the repository of the class loader.
 */
public class HierarchyQueriesTest extends TestCase {

	/**
	 * Names are relative to resources.classes, which is prefixed here, so each read goes through
	 * this test's class loader.
	 */
	private static ClassFile read(String name) throws Exception {
		return IO.readClassFile(HierarchyQueriesTest.class.getClassLoader(), "resources.classes." + name);
	}

	public void testIsAssignableFrom() throws Exception {
		ClassFile a = read("IsAssignableFromTest.A");
		assertTrue(a.isAssignableFrom(a));
		assertFalse(a.isAssignableFrom(read("IsAssignableFromTest.B")));
		// from another package, through the superclasses and through an interface
		ClassFile subSubA = read("GetAccessibleFieldTest.other.SubSubAInOtherPackage");
		assertTrue(read("GetAccessibleFieldTest.A").isAssignableFrom(subSubA));
		assertTrue(read("GetAccessibleFieldTest.SubAIntf").isAssignableFrom(subSubA));
		// Assignability runs one way only: a superclass is not assignable to its subclass.
		assertFalse(subSubA.isAssignableFrom(read("GetAccessibleFieldTest.A")));

		// The superclass of this class names a class that resources.classes lacks, so a walk up
		// from it cannot finish.
		ClassFile built = BATFactory.createClassFile("resources.classes.IsAssignableFromTest.C",
				Type.getObjectType("resources.classes.IsAssignableFromTest.Missing"));
		try {
			a.isAssignableFrom(built);
			fail();
		} catch (ClassNotFoundException e) {
			// the walk reaches a name the loader does not have
		}
		try {
			built.isAssignableFrom(a);
			fail();
		} catch (ReflectionUnavailableException e) {
			// built in code, it belongs to no repository
		}
	}

	public void testGetAccessibleField() throws Exception {
		ClassFile subSubA = read("GetAccessibleFieldTest.other.SubSubAInOtherPackage");
		// SubA's package-private field is not visible from the other package, A's protected one is
		assertEquals("resources.classes.GetAccessibleFieldTest.SubA",
				read("GetAccessibleFieldTest.SubA").getAccessibleField("protectedVisibilityField").getClassFile().getName());
		assertEquals("resources.classes.GetAccessibleFieldTest.A",
				subSubA.getAccessibleField("protectedVisibilityField").getClassFile().getName());
		// B's package-private field is, since B is in the package of SubSubAInOtherPackage
		assertEquals("resources.classes.GetAccessibleFieldTest.other.B",
				subSubA.getAccessibleField("defaultVisibilityField_in_B").getClassFile().getName());
		// Each name must be rejected by itself; fail gets the name so the report shows which one
		// was found.
		for (String name : new String[] { "defaultVisibilityField", "privateVisibilityField", "noSuchField" }) {
			try {
				subSubA.getAccessibleField(name);
				fail(name);
			} catch (NoSuchFieldException e) {
				// not there or not accessible
			}
		}
	}

	public void testGetAccessibleMethod() throws Exception {
		ClassFile subSubA = read("GetAccessibleMethodTest.other.SubSubAInOtherPackage");
		ClassFile subA = read("GetAccessibleMethodTest.SubA");
		// Every method looked up here takes no arguments and returns void.
		MethodSignature noArgs = new MethodSignatureImpl("()V");
		assertEquals("resources.classes.GetAccessibleMethodTest.A",
				subA.getAccessibleMethod("defaultFoo", noArgs).getClassFile().getName());
		assertEquals("resources.classes.GetAccessibleMethodTest.A",
				subSubA.getAccessibleMethod("protectedFoo", noArgs).getClassFile().getName());
		assertEquals("resources.classes.GetAccessibleMethodTest.other.B",
				subSubA.getAccessibleMethod("defaultBar", noArgs).getClassFile().getName());
		for (String name : new String[] { "defaultSubFoo", "privateFoo", "noSuchFoo" }) {
			try {
				subSubA.getAccessibleMethod(name, noArgs);
				fail(name);
			} catch (NoSuchMethodException e) {
				// not there or not accessible
			}
		}
	}
}
