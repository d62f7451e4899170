/*
 * Turns an unconditional jump into a "goto" element that names its destination through an ID
 * reference set by the resolver. The element is then attached to the parent and passed to
 * commonSerialize.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JumpInstruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class GOTOWriter extends AbstractInstructionWriter {

	private static GOTOWriter instance;

	public static GOTOWriter instance() {
		if (instance == null) {
			instance = new GOTOWriter();
		}
		return instance;
	}

	@Override
	public void serialize(Element parentElement,
			InstructionToIDResolver instructionToIDResolver,
			Instruction currentInstruction,
			XMLClassFileWriterConfiguration config) {
		Element element = new Element("goto", Constants.BAT_NAMESPACE);

		// The cast requires a JumpInstruction; any other instruction throws ClassCastException
		// before anything is written.
		JumpInstruction jumpInstruction = (JumpInstruction) currentInstruction;

		// Only the first instruction the target iterator yields is used; any further targets are
		// ignored.
		Instruction target = jumpInstruction.getTargetInstructions().next();

		// The resolver, not this writer, decides how the reference to the target instruction
		// appears on the element.
		instructionToIDResolver.setIDRef(element, target);

		parentElement.addContent(element);

		commonSerialize(parentElement, element, instructionToIDResolver,
				currentInstruction, config);
	}

}
