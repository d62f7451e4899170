/*
 * Turns an lconst element into an LCONST instruction that holds the long parsed from its value
 * child. The instruction is appended to the code and then handed to the resolver.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LCONST;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;

import org.jdom.Element;

/**
 * Creates a {@link LCONST} instruction from an lconst element and its value child.
 */
public class LCONSTReader implements InstructionReader {

	// singleton
	private static LCONSTReader instance;
	public static LCONSTReader instance() {
		if(instance == null) {
			instance = new LCONSTReader();
		}
		return instance;
	}

	@Override
	public void deserialize(Element element, Code code, InstructionLayout instructionLayout, InstructionToIDResolver instrucResolver) {
		// Long.parseLong accepts only an optional sign and decimal digits, so text like "1L" or
		// padded whitespace throws a NumberFormatException.
		long value = Long.parseLong(element.getChild("value", Constants.BAT_NAMESPACE).getText());

		Instruction instruction = new LCONST(code, value);
		code.append(instruction);
		instrucResolver.resolve(element, instruction);
	}

}
