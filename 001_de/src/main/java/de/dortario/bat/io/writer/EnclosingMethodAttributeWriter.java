/*
 * Writes an EnclosingMethod attribute as a 4-byte length of 4, followed by two 2-byte constant
 * pool indices. The first is the class entry of the enclosing class and the second is a
 * name-and-type entry for the enclosing method. The interface method takes both values from an
 * EnclosingMethodAttribute and skips the name index, which the static write adds first.
 */
package de.dortario.bat.io.writer;

import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.EnclosingMethodAttribute;
import de.dortario.bat.classfile.structure.MethodRef;
import de.dortario.bat.type.ObjectType;

import java.io.DataOutputStream;
import java.util.Hashtable;

public class EnclosingMethodAttributeWriter implements AttributeWriter {
	
	public void write(Attribute attribute, DataOutputStream out,
			ConstantPoolCreator constantPoolCreator,
			Hashtable instructionToIndexMap) throws java.io.IOException {
		EnclosingMethodAttribute ema = (EnclosingMethodAttribute) attribute;
		writeWithoutName(out, ema.getEnclosingClassType(), ema.getEnclosingMethod(), constantPoolCreator);
	}

	public static void write(DataOutputStream out, ObjectType enclosingClass, MethodRef enclosingMethod,
		 	ConstantPoolCreator constantPoolCreator) throws java.io.IOException  {
		out.writeShort(constantPoolCreator.addUtf8("EnclosingMethod"));
		writeWithoutName(out, enclosingClass, enclosingMethod, constantPoolCreator);
	}

	private static void writeWithoutName(DataOutputStream out, ObjectType enclosingClass, MethodRef enclosingMethod,
			ConstantPoolCreator constantPoolCreator) throws java.io.IOException {
	
		out.writeInt(4);
		
		/* write the index of the class entry of the enclosing class */
		int class_index = constantPoolCreator.addClassAsName(enclosingClass);
		int method_index = 0; // if this is zero, the class is immediately enclosed by a class
												  // here, we take the given method as enclosing method
		if(enclosingMethod != null) {
			// Dots in the descriptor become slashes before the pool entry is added, so
			// Ljava.lang.String; is stored as Ljava/lang/String;.
			method_index = constantPoolCreator.addNameAndType(enclosingMethod.getMethodName(), enclosingMethod.getMethodSignature().getDescriptor().replace('.', '/'));
		}
		
		out.writeShort(class_index);
		out.writeShort(method_index);
	}
			
}
