/*
 * Creates a MONITORENTER instruction for a monitorenter element. It has no operands, so neither
 * the element's attributes nor the layout are read. The instruction is appended to the code before
 * the resolver receives it.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.MONITORENTER;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;

import org.jdom.Element;

/**
 * Creates a {@link MONITORENTER} instruction from a monitorenter element.
 */
public class MONITORENTERReader implements InstructionReader {

	// singleton
	private static MONITORENTERReader instance;
	/**
	 * Created on first use and returned on every later call.
	 */
	public static MONITORENTERReader instance() {
		if(instance == null) {
			instance = new MONITORENTERReader();
		}
		return instance;
	}

	@Override
	public void deserialize(Element element, Code code, InstructionLayout instructionLayout, InstructionToIDResolver instrucResolver) {
		Instruction instruction = new MONITORENTER(code);
		code.append(instruction);
		instrucResolver.resolve(element, instruction);
	}

}
