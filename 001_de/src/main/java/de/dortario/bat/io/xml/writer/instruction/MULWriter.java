/*
 * Writes a multiplication as an empty "mul" element in the writer's namespace, adds it to the
 * parent and then passes parent and element to commonSerialize; nothing specific to the
 * instruction is read.
 */
package de.dortario.bat.io.xml.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;

import org.jdom.Element;
import org.jdom.Parent;

public class MULWriter extends AbstractInstructionWriter {

	private static MULWriter instance;

	public static MULWriter instance() {
		if (instance == null)
			instance = new MULWriter();
		return instance;
	}

	@Override
	public void serialize(Parent parent, InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction) {
		Element element = new Element("mul", XMLClassFileWriter.NAMESPACE);

		parent.addContent(element);

		commonSerialize(parent, element, instructionToIDResolver, currentInstruction);
	}
}
