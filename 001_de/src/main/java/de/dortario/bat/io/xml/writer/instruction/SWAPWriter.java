/*
 * Writes a stack swap as an empty "swap" element in the writer's namespace, adds it to the parent
 * and then passes parent and element to commonSerialize; nothing specific to the instruction is
 * read.
 */
package de.dortario.bat.io.xml.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;

import org.jdom.Element;
import org.jdom.Parent;

public class SWAPWriter extends AbstractInstructionWriter {

	private static SWAPWriter instance;

	public static SWAPWriter instance() {
		if (instance == null)
			instance = new SWAPWriter();
		return instance;
	}

	@Override
	public void serialize(Parent parent, InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction) {
		Element element = new Element("swap", XMLClassFileWriter.NAMESPACE);

		parent.addContent(element);

		commonSerialize(parent, element, instructionToIDResolver, currentInstruction);
	}
}
