/*
 * Reads the float literal from the element's value child in the BAT namespace, appends an FCONST
 * holding it, and then registers the element's id with the resolver.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.FCONST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;

import org.jdom.Element;

public class FCONSTReader implements InstructionReader {

	// singleton
	private static FCONSTReader instance;
	public static FCONSTReader instance() {
		if(instance == null) {
			instance = new FCONSTReader();
		}
		return instance;		
	}
	

	@Override
	public void deserialize(Element element, Code code, InstructionLayout instructionLayout, InstructionToIDResolver instrucResolver) {

		Element valueElement 	= element.getChild("value", Constants.BAT_NAMESPACE);
		// Float.parseFloat accepts forms such as "1.5", "NaN" or "Infinity" and trims surrounding
		// whitespace; text it cannot read throws NumberFormatException.
		float value = Float.parseFloat(valueElement.getText());
		
		Instruction instruction = new FCONST(code, value);
		code.append(instruction);
		instrucResolver.resolve(element, instruction);
	}

}
