/*
 * Tests that parse JVM method descriptor strings with MethodSignatureImpl and check the resulting
 * return type and parameter list. Each test parses descriptors with zero, one or several
 * parameters, mixing primitive, object and nested array types. It then asserts on getReturnType
 * and on the entries of getParametersAsArray. Every descriptor is parsed into a fresh object, so
 * no state carries between assertions or tests.
 */
package de.dortario.bat.classfile.structure;

import de.dortario.bat.classfile.impl.MethodSignatureImpl;
import de.dortario.bat.type.ArrayType;
import de.dortario.bat.type.Type;

import junit.framework.TestCase;

public class MethodSignatureTest extends TestCase{
	
	/**
	 * "()V" has an empty parameter list, so the parameter array must have length zero rather than
	 * be null, and V must map to the void return type.
	 */
	public void testNoParametersDescriptor(){
		MethodSignature ms;
		
		ms = new MethodSignatureImpl("()V");
		assertTrue(ms.getReturnType().isVoidType());
		assertTrue(ms.getParametersAsArray().length == 0); 
	}
	
	public void testOneParameterDescriptor(){
		MethodSignature ms;
		
		ms = new MethodSignatureImpl("(I)Ljava/lang/Object;");
		assertTrue(ms.getReturnType().isObjectType());
		assertTrue(ms.getParametersAsArray().length == 1);
		assertTrue(ms.getParametersAsArray()[0].getType().isPrimitiveType());
		
		// A one-letter class name X is still read up to its terminating semicolon, which gives
		// exactly one object parameter.
		ms = new MethodSignatureImpl("(LX;)V");
		assertTrue(ms.getReturnType().isVoidType());
		assertTrue(ms.getParametersAsArray().length == 1);
		assertTrue(ms.getParametersAsArray()[0].getType().isObjectType());
		
		// A leading '[' makes an array type; its base type must equal the object type named with
		// dots, so the slash-separated name must be converted to java.util.Vector.
		ms = new MethodSignatureImpl("([Ljava/util/Vector;)Ljava/lang/Object;");
		assertTrue(ms.getReturnType().isObjectType());
		assertTrue(ms.getParametersAsArray().length == 1);
		assertTrue(ms.getParametersAsArray()[0].getType().isArrayType());
		assertTrue(ms.getParametersAsArray()[0].getType().isObjectArrayType());
		assertEquals(
			((ArrayType)ms.getParametersAsArray()[0].getType()).getBaseType(), 
			Type.getObjectType("java.util.Vector")
		);
		
		ms = new MethodSignatureImpl("([[I)Ljava/lang/Object;");
		assertTrue(ms.getReturnType().isObjectType());
		assertTrue(ms.getParametersAsArray().length == 1);
		assertTrue(ms.getParametersAsArray()[0].getType().isArrayType());
		assertTrue(ms.getParametersAsArray()[0].getType().isPrimitiveArrayType());
		assertEquals(
				ms.getParametersAsArray()[0].getType(), 
			Type.getArrayType(Type.INT,2)
		);
		
	}
	
	public void testMultipleParametersDescriptor(){
		MethodSignature ms;
		
		// The parameters are compared by identity with Type.INT, Type.BOOLEAN and Type.BYTE, so
		// parsing must return those shared constants, in descriptor order I, Z, B.
		ms = new MethodSignatureImpl("(IZB)Ljava/lang/Object;");
		assertTrue(ms.getReturnType().isObjectType());
		assertTrue(ms.getParametersAsArray().length == 3);
		assertTrue(ms.getParametersAsArray()[0].getType().isPrimitiveType());
		assertTrue(ms.getParametersAsArray()[1].getType().isPrimitiveType());
		assertTrue(ms.getParametersAsArray()[2].getType().isPrimitiveType());
		assertTrue(ms.getParametersAsArray()[0].getType() == Type.INT);
		assertTrue(ms.getParametersAsArray()[1].getType() == Type.BOOLEAN);
		assertTrue(ms.getParametersAsArray()[2].getType() == Type.BYTE);
		
		// The array parameter must end at its ';' so that the following I, Z and B are read as
		// three separate primitives, giving four parameters.
		ms = new MethodSignatureImpl("([LX;IZB)V");
		assertTrue(ms.getReturnType().isVoidType());
		assertTrue(ms.getParametersAsArray().length == 4);
		assertTrue(ms.getParametersAsArray()[0].getType().isArrayType());
		assertTrue(ms.getParametersAsArray()[1].getType().isPrimitiveType());
		assertTrue(ms.getParametersAsArray()[2].getType().isPrimitiveType());
		assertTrue(ms.getParametersAsArray()[3].getType().isPrimitiveType());
		assertTrue(ms.getParametersAsArray()[1].getType() == Type.INT);
		assertTrue(ms.getParametersAsArray()[2].getType() == Type.BOOLEAN);
		assertTrue(ms.getParametersAsArray()[3].getType() == Type.BYTE);
		
		// There are three parameters: a two-dimensional X array, a String array, and an int array
		// whose dimension the test expects to be 17, one per '[' mark.
		ms = new MethodSignatureImpl("([[LX;[Ljava/lang/String;[[[[[[[[[[[[[[[[[I)V");
		assertTrue(ms.getReturnType().isVoidType());
		assertTrue(ms.getParametersAsArray().length == 3);	
		assertTrue(ms.getParametersAsArray()[0].getType().isArrayType());
		assertTrue(ms.getParametersAsArray()[1].getType().isArrayType());
		assertTrue(ms.getParametersAsArray()[0].getType().isObjectArrayType());
		assertTrue(ms.getParametersAsArray()[1].getType().isObjectArrayType());
		assertTrue(ms.getParametersAsArray()[2].getType().isPrimitiveArrayType());
		assertEquals(
			((ArrayType)ms.getParametersAsArray()[2].getType()).getDimension(), 
			17
		);
			
		
	}
	
}
