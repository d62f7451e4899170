/*
 * Writes a long comparison as an empty "long_cmp" element in the writer's namespace and attaches
 * it to the parent. It then hands parent and element to commonSerialize; the element gets no
 * attributes or children here.
 */
package de.dortario.bat.io.xml.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;

import org.jdom.Element;
import org.jdom.Parent;

public class LCMPWriter extends AbstractInstructionWriter {

	private static LCMPWriter instance;

	public static LCMPWriter instance() {
		if (instance == null)
			instance = new LCMPWriter();
		return instance;
	}

	@Override
	public void serialize(Parent parent, InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction) {
		Element element = new Element("long_cmp", XMLClassFileWriter.NAMESPACE);

		parent.addContent(element);

		commonSerialize(parent, element, instructionToIDResolver, currentInstruction);
	}
}
