/*
 * Builds a class file in memory with one public static method of descriptor
 * (I[JLjava/lang/String;)V whose code pushes PUSHES int constants and returns. It copies the class
 * file through an ObjectOutputStream into a byte array and back, then checks the copy: parameter
 * and return types by identity, the code's parent link, the last pushed value and the max stack.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.classfile.structure.MethodSignature;
import de.dortario.bat.instruction.ICONST;
import de.dortario.bat.instruction.IRETURN;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.type.ArrayType;
import de.dortario.bat.type.Type;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Modifier;

import junit.framework.TestCase;

/**
 * A class file with a long method survives Java serialization: the instruction list comes back in
 * order, and the types come back as the shared instances that code compares with ==.
 */
public class ModelSerializationTest extends TestCase {

	/**
	 * Each ICONST stays on the stack until the IRETURN, so the expected max stack equals this
	 * count.
	 */
	private static final int PUSHES = 5000;

	public void testSerializedClassFile() throws Exception {
		ClassFile classFile = BATFactory.createClassFile("test.Serialized", Type.getObjectType("java.lang.Object"));
		Method method = BATFactory.createMethod(classFile.getMethods(), Modifier.PUBLIC | Modifier.STATIC, "m");
		BATFactory.createMethodSignature(method, "(I[JLjava/lang/String;)V");
		Code code = BATFactory.createCode(method);
		Instruction last = code.getAnchorInstruction();
		for (int i = 0; i < PUSHES; i++) {
			// Each new ICONST goes after the previous one, so the values 0 to PUSHES - 1 run in
			// order.
			last = new ICONST(code, last, i);
		}
		new IRETURN(code, last);

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(classFile);
		out.close();
		ClassFile copy = (ClassFile) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

		// The method built above is the only one, so next() returns it.
		Method copiedMethod = copy.getDeclaredMethods().next();
		MethodSignature signature = copiedMethod.getMethodSignature();
		assertSame(Type.INT, signature.getParameter(0).getType());
		assertSame(Type.LONG, ((ArrayType) signature.getParameter(1).getType()).getBaseType());
		assertSame(Type.getObjectType("java.lang.String"), signature.getParameter(2).getType());
		assertSame(Type.VOID, signature.getReturnType());
		Code copiedCode = copiedMethod.getCode();
		assertSame(copiedMethod, copiedCode.getParent());
		// Before the anchor sits the IRETURN, and before that the last push, whose value is 4999.
		assertEquals(PUSHES - 1, ((ICONST) copiedCode.getAnchorInstruction().getPrevInstruction()
				.getPrevInstruction()).getValue());
		assertEquals(PUSHES, copiedCode.getMaxStack());
	}
}
