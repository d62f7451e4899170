/*
 * Writes a remainder operation as an empty "rem" element in the writer's namespace, adds it to the
 * parent and then passes parent and element to commonSerialize; nothing specific is read.
 */
package de.dortario.bat.io.xml.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;

import org.jdom.Element;
import org.jdom.Parent;

public class REMWriter extends AbstractInstructionWriter {

	private static REMWriter instance;

	public static REMWriter instance() {
		if (instance == null)
			instance = new REMWriter();
		return instance;
	}

	@Override
	public void serialize(Parent parent, InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction) {
		Element element = new Element("rem", XMLClassFileWriter.NAMESPACE);

		parent.addContent(element);

		commonSerialize(parent, element, instructionToIDResolver, currentInstruction);
	}
}
