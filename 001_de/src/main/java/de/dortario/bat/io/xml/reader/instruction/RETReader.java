/*
 * Turns a ret element into a RET instruction that uses the local variable slot given by its index
 * attribute. It consults no operand types, and it appends the instruction to the code and
 * registers it with the resolver.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.RET;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;

import org.jdom.Element;

public class RETReader implements InstructionReader {
	
	private static RETReader instance;
	
	/**
	 * Returns one shared reader, created lazily.
	 */
	public static RETReader instance ( ) {
		if ( RETReader.instance == null )
			RETReader.instance = new RETReader ( );
		return RETReader.instance;
	}

	/* (non-Javadoc)
	 * @see de.dortario.bat.io.xml.reader.instruction.InstructionReader#deserialize(org.jdom.Element, de.dortario.bat.classfile.structure.Code, de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout, de.dortario.bat.io.xml.reader.instruction.InstructionToIDResolver)
	 */
	public void deserialize ( Element instructionElem, Code code,
			                  InstructionLayout instructionLayout, InstructionToIDResolver instrucResolver ) {
		// parseInt throws NumberFormatException for a missing or non-numeric index; no range check
		// is made here.
		int index = Integer.parseInt ( instructionElem.getAttributeValue ( "index" ) );
		
		Instruction instruc = new RET ( code , index );
		
		code.append ( instruc );
		instrucResolver.resolve ( instructionElem , instruc );
		
	}
	
}
