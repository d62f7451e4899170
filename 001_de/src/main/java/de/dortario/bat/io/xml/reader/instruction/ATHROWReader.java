/*
 * Builds an ATHROW instruction for an XML element, appends it to the given code and then passes
 * the element and the instruction to the resolver. No operand type is popped from the layout.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ATHROW;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;

import org.jdom.Element;

public class ATHROWReader implements InstructionReader {
	
	private static ATHROWReader instance;
	
	/** Return the singleton instance of the {@link ATHROWReader}. */
	public static ATHROWReader instance() {
		if(instance==null) {
			instance = new ATHROWReader();
		}
		return instance;
	}
	
	public void deserialize(Element element, Code code, InstructionLayout instructionLayout, InstructionToIDResolver instrucResolver) {
		// The instruction is created against the same code it is then appended to.
		Instruction instruction = new ATHROW(code);
		code.append(instruction);
		instrucResolver.resolve(element, instruction);
	}
}
