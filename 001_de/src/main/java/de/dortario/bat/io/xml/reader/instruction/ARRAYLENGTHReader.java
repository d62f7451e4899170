/*
 * Builds an ARRAYLENGTH instruction for an XML element, appends it to the given code and passes it
 * with the element to the resolver. The layout is ignored, so no operand type is consumed.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ARRAYLENGTH;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;

import org.jdom.Element;

/**
 * ARRAYLENGTH Reader class
 */
public class ARRAYLENGTHReader implements InstructionReader {

	private static ARRAYLENGTHReader instance;
	
	/** Return the singleton instance of the {@link ARRAYLENGTHReader}. */
	public static ARRAYLENGTHReader instance() {
		if(instance==null) {
			instance = new ARRAYLENGTHReader();
		}
		return instance;
	}
	
	public void deserialize(Element element, Code code, InstructionLayout instructionLayout, InstructionToIDResolver instrucResolver) {
		// The instruction is fixed, so unlike the typed readers this method has no failing case of
		// its own.
		Instruction instruction = new ARRAYLENGTH(code);
		code.append(instruction);
		instrucResolver.resolve(element, instruction);
	}
}
