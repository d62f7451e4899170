/*
 * Emits a conditional jump as an "if" element with operator "cmpgt", links its target by ID
 * through the resolver, attaches it to the parent, and then calls commonSerialize with both
 * elements.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JumpInstruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class IF_CMPGTWriter extends AbstractInstructionWriter {

	private static IF_CMPGTWriter instance;
	
	public static IF_CMPGTWriter instance() {
		if (instance == null) {
			instance = new IF_CMPGTWriter();
		}
		return instance;
	}
	
	@Override
	public void serialize(Element parentElement,
			InstructionToIDResolver instructionToIDResolver,
			Instruction currentInstruction,
			XMLClassFileWriterConfiguration config) {
		Element element = new Element("if", Constants.BAT_NAMESPACE);

		// "cmpgt" is a different value from the "gt" written by the IFGT writer, which keeps the
		// two jump forms distinguishable.
		element.setAttribute("operator", "cmpgt");

		JumpInstruction jumpInstruction = (JumpInstruction) currentInstruction;

		// Targets after the first one the iterator yields are not written.
		Instruction target = jumpInstruction.getTargetInstructions().next();

		instructionToIDResolver.setIDRef(element, target);

		parentElement.addContent(element);
		
		commonSerialize(parentElement, element, instructionToIDResolver, currentInstruction, config);

	}

}
