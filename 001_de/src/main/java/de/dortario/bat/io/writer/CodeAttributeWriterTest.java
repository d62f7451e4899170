/*
 * Builds a small class in memory, writes it with IO.writeClassFile, reads the bytes back with
 * IO.readClassFile, and checks that each instruction of its main method keeps its line number.
 * setUp uses BATFactory to create a public static main that prints a string through
 * System.out.print, plus a public no-argument constructor that calls Object's constructor, and
 * stores the class in helloWorld. testLineNumbers serializes that field, parses it back and walks
 * the original and re-read instruction chains of main side by side.
 */
package de.dortario.bat.io.writer;

import de.dortario.bat.classfile.impl.MethodSignatureImpl;
import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.classfile.structure.MethodParameter;
import de.dortario.bat.classfile.structure.MethodRef;
import de.dortario.bat.classfile.structure.ReferenceFactory;
import de.dortario.bat.instruction.ALOAD;
import de.dortario.bat.instruction.GETSTATIC;
import de.dortario.bat.instruction.INVOKESPECIAL;
import de.dortario.bat.instruction.INVOKEVIRTUAL;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.NoInstruction;
import de.dortario.bat.instruction.RETURN;
import de.dortario.bat.instruction.StringCONST;
import de.dortario.bat.io.IO;
import de.dortario.bat.type.ObjectType;
import de.dortario.bat.type.Type;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import junit.framework.Assert;
import junit.framework.TestCase;

public class CodeAttributeWriterTest extends TestCase {
	/**
	 * JUnit 3 builds this afresh in setUp before each test method, and the tests only read it.
	 */
	private ClassFile helloWorld;

	/*
         * @see TestCase#setUp()
         */
	@Override
	protected void setUp() throws Exception {
		ClassFile classFile = BATFactory.createClassFile();

		classFile.setName("HelloWorld");
		classFile.setSuperclassType(Type.getObjectType("java.lang.Object"));

		// public
		classFile.setModifiers(1);
		classFile.setSynthetic(true);
		classFile.setSourceFile("VHG");

		/*
                         * Create the main method which performs the actual operations.
                         */
		// public static
		Method main = BATFactory.createMethod(classFile.getMethods(),
				9, "main");
		// main returns void and takes one String[] parameter; testLineNumbers looks main up with
		// exactly this signature, so the two must stay in step.
		BATFactory.createMethodSignature(main, Void.TYPE,
				new Class[] { String[].class });

		de.dortario.bat.classfile.structure.Code code = BATFactory.createCode(main);
		Instruction tempInstruction;

		/** Access System.out. */
		code.append(tempInstruction = new GETSTATIC(code, ReferenceFactory
				.createFieldRef((ObjectType) Type
						.getType(java.lang.System.class),
						"out", Type
								.getType(java.io.PrintStream.class))));
		tempInstruction.setLineNumber(1);

		/** Load the String to print. */
		code.append(tempInstruction = new StringCONST(code,
				"BAT is really great."));
		tempInstruction.setLineNumber(1);

		/** Invoke System.out.print. */
		MethodRef printMethodRef = ReferenceFactory.createMethodRef(
				(ObjectType) Type.getType(java.io.PrintStream.class), "print");
		BATFactory.createMethodSignature(printMethodRef, Void.TYPE,
				new Class[] { java.lang.String.class });

		code.append(tempInstruction = new INVOKEVIRTUAL(code, printMethodRef));
		tempInstruction.setLineNumber(1);

		/** Since main is a void method return nothing. */
		code.append(tempInstruction = new RETURN(code));
		tempInstruction.setLineNumber(2);

		/*
                         * Create the constructor. The constructor will invoke the constructor of
                         * Object and will therfore contain the corresponding call. For any
                         * attribute which should be initialized during object-creation this method
                         * would have to assign the appropriate values. But nothing to do here.
                         * 
                         * public HelloWorld () { super(); }
                         */
		Method constructor = BATFactory.createMethod(classFile.getMethods());
		// Modifier 1 is the public flag. These constructor instructions get no line numbers, and
		// the test does not compare them.
		constructor.setModifiers(1);
		constructor.setName("<init>");
		BATFactory.createMethodSignature(constructor, Type.VOID,
				new MethodParameter[0]);

		code = BATFactory.createCode(constructor);
		// Local slot 0 of an instance method holds this, which INVOKESPECIAL needs as the receiver
		// of Object's constructor.
		code.append(new ALOAD(code, 0));
		code.append(new INVOKESPECIAL(code, ReferenceFactory
				.createMethodRef(Object.class.getConstructor())));
		code.append(new RETURN(code));

		helloWorld = classFile;
	}

	public void testLineNumbers() throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		IO.writeClassFile(helloWorld, baos);
		ClassFile read = IO
				.readClassFile(new ByteArrayInputStream(baos
						.toByteArray()));
		baos.close();
		// Both the original and the re-read class are searched with the same name and signature
		// that setUp used to create main.
		Method originalMain = helloWorld.getMethod("main", new MethodSignatureImpl(
				java.lang.Void.TYPE, new Class[] { java.lang.String[].class }));
		Method readMain = read.getMethod("main", new MethodSignatureImpl(
				java.lang.Void.TYPE, new Class[] { java.lang.String[].class }));
		Code originalCode = originalMain.getCode();
		Code readCode = readMain.getCode();
		Instruction originalInstruction = originalCode.getFirstInstruction();
		Instruction readInstruction = readCode.getFirstInstruction();
		while (!(originalInstruction instanceof NoInstruction)) {
			Assert.assertEquals(originalInstruction.getLineNumber(), readInstruction.getLineNumber());
			originalInstruction = originalInstruction.getNextInstruction();
			readInstruction = readInstruction.getNextInstruction();
		}
	}

}
