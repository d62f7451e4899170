/*
 * Appends an IINC that adds a constant to a local variable. The slot number comes from the index
 * attribute and the increment from the value child in the BAT namespace. No operand types are
 * checked, since IINC works on a local variable and not on the stack.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.IINC;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;

import org.jdom.Element;

public class IINCReader implements InstructionReader {

	// singleton
	private static IINCReader instance;
	public static IINCReader instance() {
		if(instance == null) {
			instance = new IINCReader();
		}
		return instance;		
	}
	
	@Override
	public void deserialize(Element element, Code code, InstructionLayout instructionLayout, InstructionToIDResolver instrucResolver) {

		int index = Integer.parseInt(element.getAttributeValue("index"));
		// Any int is accepted at this point and passed unchanged to the IINC constructor; bad text
		// throws NumberFormatException.
		int constant = Integer.parseInt(element.getChild("value",Constants.BAT_NAMESPACE).getText());
		
		Instruction instruction = new IINC(code, index, constant);
		code.append(instruction);
		instrucResolver.resolve(element, instruction);
	}

}
