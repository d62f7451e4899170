/*
 * Appends a GOTO for a goto element and registers it with the resolver. The reader reads no
 * attribute or child of the element itself.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.GOTO;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JumpTarget;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;

import org.jdom.Element;

public class GOTOReader implements InstructionReader {

	private static GOTOReader instance;
	
	public static GOTOReader instance() {
		if (instance == null) {
			instance= new GOTOReader();
		}
		return instance;
	}
	
	public void deserialize(Element element, Code code, InstructionLayout instructionLayout,
			InstructionToIDResolver instrucResolver) {
		
		// Each GOTO gets its own new JumpTarget, so no two instructions built here share one
		// target object.
		Instruction instruction = new GOTO(code, new JumpTarget());
		code.append(instruction);
		
		instrucResolver.resolve(element, instruction);
	}

}
