/*
 * Writes a bitwise or as an empty "or" element in the writer's namespace, adds it to the parent
 * and then passes parent and element to commonSerialize; nothing specific to the instruction is
 * read.
 */
package de.dortario.bat.io.xml.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;

import org.jdom.Element;
import org.jdom.Parent;

public class ORWriter extends AbstractInstructionWriter {

	private static ORWriter instance;

	public static ORWriter instance() {
		if (instance == null)
			instance = new ORWriter();
		return instance;
	}

	@Override
	public void serialize(Parent parent, InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction) {
		Element element = new Element("or", XMLClassFileWriter.NAMESPACE);

		parent.addContent(element);

		commonSerialize(parent, element, instructionToIDResolver, currentInstruction);
	}

}
