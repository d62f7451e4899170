package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JSR;
import de.dortario.bat.instruction.JumpTarget;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;

import org.jdom.Element;

/**
 * Creates a {@link JSR} instruction from a jsr element; the resolver links its target through
 * the idref.
 */
public class JSRReader implements InstructionReader {

	// singleton
	private static JSRReader instance;
	public static JSRReader instance() {
		if(instance == null) {
			instance = new JSRReader();
		}
		return instance;
	}

	@Override
	public void deserialize(Element element, Code code, InstructionLayout instructionLayout, InstructionToIDResolver instrucResolver) {
		// The JumpTarget starts empty, and the JSR has no target until the resolver binds the
		// idref.
		Instruction instruction = new JSR(code, new JumpTarget());
		// Instructions are appended in document order, so the jsr element's position fixes its
		// place in the code.
		code.append(instruction);
		instrucResolver.resolve(element, instruction);
	}

}
