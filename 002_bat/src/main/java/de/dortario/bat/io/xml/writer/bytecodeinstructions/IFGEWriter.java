/*
 * Serializes a conditional jump as an "if" element tagged with operator "ge". The element points
 * at its jump target through a resolver-set ID reference and is added to the parent before the
 * shared commonSerialize step.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JumpInstruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class IFGEWriter extends AbstractInstructionWriter {

	private static IFGEWriter instance;
	
	public static IFGEWriter instance() {
		if (instance == null) {
			instance = new IFGEWriter();
		}
		return instance;
	}

	@Override
	public void serialize(Element parentElement,
			InstructionToIDResolver instructionToIDResolver,
			Instruction currentInstruction,
			XMLClassFileWriterConfiguration config) {
		
		Element element = new Element("if", Constants.BAT_NAMESPACE);

		// This is the only part of the output that separates this writer from the other "if"
		// writers.
		element.setAttribute("operator", "ge");

		JumpInstruction jumpInstruction = (JumpInstruction) currentInstruction;

		// Only the first instruction from getTargetInstructions() becomes the reference target;
		// any later ones are not written.
		Instruction target = jumpInstruction.getTargetInstructions().next();

		instructionToIDResolver.setIDRef(element, target);

		parentElement.addContent(element);
		
		commonSerialize(parentElement, element, instructionToIDResolver, currentInstruction, config);
	}
	
	

}
