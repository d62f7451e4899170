/*
 * Writes an InnerClasses attribute: the length, a 2-byte count, then for each InnerClass the class
 * entry of the inner class, the class entry of the outer class, the UTF-8 index of its name and
 * its access flags. The interface method writes only the length and body; the static write first
 * writes the index of "InnerClasses".
 */
package de.dortario.bat.io.writer;

import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.InnerClass;
import de.dortario.bat.classfile.structure.InnerClassesAttribute;
import de.dortario.bat.util.BATIterator;

import java.io.DataOutputStream;
import java.util.Hashtable;

public class InnerClassesAttributeWriter implements AttributeWriter {
	
	public void write(Attribute attribute, DataOutputStream out,
			ConstantPoolCreator constantPoolCreator,
			Hashtable instructionToIndexMap) throws java.io.IOException {
		InnerClassesAttribute ica = (InnerClassesAttribute) attribute;
		BATIterator<InnerClass> innerClasses = ica.getInnerClasses();
		writeWithoutName(out, innerClasses, constantPoolCreator);
	}

	private static void writeWithoutName(DataOutputStream out, BATIterator<InnerClass> innerClasses,
			ConstantPoolCreator constantPoolCreator) throws java.io.IOException {
		// Two inner classes give 2 + 2*8 = 18. The loop must produce exactly totalSize entries for
		// this length to hold.
		out.writeInt(2+innerClasses.totalSize()*8); // 2 bytes for the count, 8 bytes per entry
		out.writeShort(innerClasses.totalSize());
		while(innerClasses.hasNext()) {
			InnerClass innerClass = innerClasses.next();
			
			//get Inner Class
			if(innerClass.getInnerClass() != null)
				out.writeShort(constantPoolCreator.addClassAsName(innerClass.getInnerClass()));
			else 
				out.writeShort(0);
			
			//get Outer Classs
			if(innerClass.getOuterClass() != null)
				out.writeShort(constantPoolCreator.addClassAsName(innerClass.getOuterClass()));
			else 
				out.writeShort(0);
			
			//get Name
			if(innerClass.getName() != null)
				out.writeShort(constantPoolCreator.addUtf8(innerClass.getName()));
			else 
				out.writeShort(0);
			
			// writeShort keeps only the low 16 bits of the flags.
			out.writeShort(innerClass.getAccess_flags());
		}
	}
	
	/** write the InnerClasses attribute using an iterator */
	public static void write(DataOutputStream out, BATIterator<InnerClass> innerClasses,
		ConstantPoolCreator constantPoolCreator) throws java.io.IOException  {

		out.writeShort(constantPoolCreator.addUtf8("InnerClasses"));
		writeWithoutName(out, innerClasses, constantPoolCreator);
	}
			
}
