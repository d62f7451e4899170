/*
 * Creates a MONITOREXIT instruction for a monitorexit element. It takes no operands, so only the
 * code and the resolver are involved. The instruction is appended first and then resolved against
 * the element.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.MONITOREXIT;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;

import org.jdom.Element;

/**
 * Creates a {@link MONITOREXIT} instruction from a monitorexit element.
 */
public class MONITOREXITReader implements InstructionReader {

	// singleton
	private static MONITOREXITReader instance;
	/**
	 * Created on first use and returned on every later call.
	 */
	public static MONITOREXITReader instance() {
		if(instance == null) {
			instance = new MONITOREXITReader();
		}
		return instance;
	}

	@Override
	public void deserialize(Element element, Code code, InstructionLayout instructionLayout, InstructionToIDResolver instrucResolver) {
		Instruction instruction = new MONITOREXIT(code);
		code.append(instruction);
		instrucResolver.resolve(element, instruction);
	}

}
