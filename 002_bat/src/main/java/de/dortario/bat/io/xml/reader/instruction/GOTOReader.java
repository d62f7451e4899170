/*
 * Appends an unconditional GOTO with an empty jump target and lets the resolver fill that target
 * from the element's idref. The target is set at once if it was already read, or later when an
 * element with that id arrives.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.GOTO;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JumpTarget;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;

import org.jdom.Element;

public class GOTOReader implements InstructionReader {

	// singleton
	private static GOTOReader instance;
	public static GOTOReader instance() {
		if(instance == null) {
			instance = new GOTOReader();
		}
		return instance;		
	}
	
	@Override
	public void deserialize(Element element, Code code, InstructionLayout instructionLayout, InstructionToIDResolver instrucResolver) {

		// No operand types are checked, since goto takes nothing from the stack.
		Instruction instruction = new GOTO(code, new JumpTarget());
		code.append(instruction);
		instrucResolver.resolve(element, instruction);
	}

}
