/*
 * Turns a swap element into a SWAP instruction without reading any attributes or operand types,
 * then appends it to the code and registers it with the resolver under the element.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.SWAP;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;

import org.jdom.Element;

public class SWAPReader implements InstructionReader {
	
	private static SWAPReader instance;
	
	/**
	 * Shared reader, created on the first request.
	 */
	public static SWAPReader instance ( ) {
		if ( SWAPReader.instance == null )
			SWAPReader.instance = new SWAPReader ( );
		return SWAPReader.instance;
	}

	/* (non-Javadoc)
	 * @see de.dortario.bat.io.xml.reader.instruction.InstructionReader#deserialize(org.jdom.Element, de.dortario.bat.classfile.structure.Code, de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout, de.dortario.bat.io.xml.reader.instruction.InstructionToIDResolver)
	 */
	public void deserialize ( Element instructionElem, Code code, 
			                  InstructionLayout instructionLayout, InstructionToIDResolver instrucResolver ) {
		
		// No type check is made, so the element always yields exactly one SWAP.
		Instruction instruc = new SWAP ( code );
		
		code.append ( instruc );
		instrucResolver.resolve ( instructionElem , instruc );
		
	}
	
}
