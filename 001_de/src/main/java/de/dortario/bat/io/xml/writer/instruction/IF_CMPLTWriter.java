/*
 * Produces an "if" element with operator "cmplt" for a jump and records the first jump target as
 * an idref. It then appends the element to the parent and finishes with commonSerialize.
 */
package de.dortario.bat.io.xml.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JumpInstruction;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;

import org.jdom.Element;
import org.jdom.Parent;

public class IF_CMPLTWriter extends AbstractInstructionWriter {
	private static IF_CMPLTWriter instance;

	public static IF_CMPLTWriter instance() {
		if (instance == null) {
			instance = new IF_CMPLTWriter();
		}
		return instance;
	}

	public void serialize(Parent parent,
			InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction) {
		Element element = new Element("if",
				XMLClassFileWriter.NAMESPACE);
		element.setAttribute("operator", "cmplt");

		JumpInstruction ji = (JumpInstruction) currentInstruction;
		// Only the first target is taken; any further targets are not written by this method.
		Instruction targetInstruction = (Instruction) ji.getTargetInstructions().next();

		// Defers the link if the target has no element yet.
		instructionToIDResolver.setIDRef(element, targetInstruction);

		parent.addContent(element);
		commonSerialize(parent, element, instructionToIDResolver,
				currentInstruction);
	}
}
