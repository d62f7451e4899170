/*
 * Builds an ACONST_NULL instruction for an XML element. It appends the instruction to the given
 * code and then passes the element and the instruction to the resolver. The element's content and
 * the layout are never read.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ACONST_NULL;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;

import org.jdom.Element;

public class ACONST_NULLReader implements InstructionReader {

	private static ACONST_NULLReader instance;
	
	/** Return the singleton instance of the {@link ACONST_NULLReader}. */
	public static ACONST_NULLReader instance() {
		// The single reader is created on the first call and returned by every later call.
		if(instance==null) {
			instance = new ACONST_NULLReader();
		}
		return instance;
	}
	
	public void deserialize(Element element, Code code, InstructionLayout instructionLayout, InstructionToIDResolver instrucResolver) {
		Instruction instruction = new ACONST_NULL(code);
		code.append(instruction);
		instrucResolver.resolve(element, instruction);
	}	
}
