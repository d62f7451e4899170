/*
 * Writes a pop as a "pop" element whose "count" attribute records how many values the instruction
 * pops. The element is attached to the parent, then commonSerialize runs.
 */
package de.dortario.bat.io.xml.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;

import org.jdom.Element;
import org.jdom.Parent;

public class POPWriter extends AbstractInstructionWriter {

	private static POPWriter instance;

	public static POPWriter instance() {
		if (instance == null)
			instance = new POPWriter();
		return instance;
	}

	@Override
	public void serialize(Parent parent, InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction) {
		Element element = new Element("pop", XMLClassFileWriter.NAMESPACE);

		// The count comes from getValuePops() on the plain Instruction, so no cast is needed.
		element.setAttribute("count", String.valueOf(currentInstruction.getValuePops()));

		parent.addContent(element);

		commonSerialize(parent, element, instructionToIDResolver, currentInstruction);
	}

}
