/*
 * Reads an integer literal from the value child in the BAT namespace, appends an ICONST holding
 * it, and then registers the element's id.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ICONST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;

import org.jdom.Element;

public class ICONSTReader implements InstructionReader {

	// singleton
	private static ICONSTReader instance;
	public static ICONSTReader instance() {
		if(instance == null) {
			instance = new ICONSTReader();
		}
		return instance;		
	}
	
	@Override
	public void deserialize(Element element, Code code, InstructionLayout instructionLayout, InstructionToIDResolver instrucResolver) {

		Element valueElement 	= element.getChild("value", Constants.BAT_NAMESPACE);
		// Integer.parseInt accepts an optional sign and decimal digits within the int range, so
		// "-1" works, but "2147483648" or surrounding spaces throw NumberFormatException.
		int value = Integer.parseInt(valueElement.getText());
		
		Instruction instruction = new ICONST(code, value);
		code.append(instruction);
		instrucResolver.resolve(element, instruction);
	}

}
