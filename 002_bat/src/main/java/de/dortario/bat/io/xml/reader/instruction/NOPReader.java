/*
 * Turns an element into a NOP instruction, appends it to the code and passes element and
 * instruction to the resolver; no attribute or layout is read.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.NOP;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;

import org.jdom.Element;

/**
 * Creates a {@link NOP} instruction from a nop element.
 */
public class NOPReader implements InstructionReader {

	// singleton
	private static NOPReader instance;
	/**
	 * Created on the first call and reused afterwards.
	 */
	public static NOPReader instance() {
		if(instance == null) {
			instance = new NOPReader();
		}
		return instance;
	}

	@Override
	public void deserialize(Element element, Code code, InstructionLayout instructionLayout, InstructionToIDResolver instrucResolver) {
		Instruction instruction = new NOP(code);
		code.append(instruction);
		instrucResolver.resolve(element, instruction);
	}

}
