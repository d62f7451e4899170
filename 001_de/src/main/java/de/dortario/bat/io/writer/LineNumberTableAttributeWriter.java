/*
 * Writes a LineNumberTable attribute, turning each entry's start instruction into a byte offset
 * through the given instruction-to-offset map and pairing it with its source line.
 */
package de.dortario.bat.io.writer;

import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.LineNumber;
import de.dortario.bat.classfile.structure.LineNumberTableAttribute;
import de.dortario.bat.util.BATIterator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class LineNumberTableAttributeWriter implements AttributeWriter {
	/**
	 * Writes only the length and the entries; no name index is written here.
	 */
	public void write(Attribute attribute, DataOutputStream out, ConstantPoolCreator constantPoolCreator, Hashtable instructionToIndexMap) throws IOException  {
		LineNumberTableAttribute lineNumberTableAttribute = (LineNumberTableAttribute)attribute;
		writeWithoutName(out, lineNumberTableAttribute.getLineNumbers(), constantPoolCreator, instructionToIndexMap);
		
	};

	/**
	 * Writes the constant-pool index of the attribute name, then the same body.
	 */
	public static void write(DataOutputStream out, BATIterator<LineNumber> lineNumbers, ConstantPoolCreator constantPoolCreator, Hashtable instructionToIndexMap) throws IOException  {
	    out.writeShort(constantPoolCreator.addUtf8("LineNumberTable"));
		writeWithoutName(out, lineNumbers, constantPoolCreator, instructionToIndexMap);
	}
	
	private static void writeWithoutName(DataOutputStream out, BATIterator<LineNumber> lineNumbers, ConstantPoolCreator constantPoolCreator, Hashtable instructionToIndexMap) throws IOException  {
		// The length counts the 2-byte entry count plus 4 bytes per entry, so 3 entries give 14;
		// it is only right if totalSize equals the number of entries hasNext yields.
		out.writeInt(2 + lineNumbers.totalSize() * 4);
	    out.writeShort(lineNumbers.totalSize());
	    
	    while (lineNumbers.hasNext()) {
	      LineNumber lineNumber = lineNumbers.next();
	      // For an instruction missing from the map, get returns null and intValue throws
	      // NullPointerException; writeShort keeps only the low 16 bits.
	      int start_pc = ((Integer)instructionToIndexMap.get(lineNumber.getStartInstruction())).intValue();
	      out.writeShort(start_pc);
	      out.writeShort(lineNumber.getLineNumber());
	    }
	}
}
