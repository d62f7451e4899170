/*
 * Writes a monitor-enter instruction as an empty "monitorenter" element in the writer's namespace.
 * It is added to the parent first, then parent and element go to commonSerialize.
 */
package de.dortario.bat.io.xml.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;

import org.jdom.Element;
import org.jdom.Parent;

public class MONITORENTERWriter extends AbstractInstructionWriter {

	/**
	 * Filled lazily by instance() and reused on later calls; the class declares no instance
	 * fields.
	 */
	private static MONITORENTERWriter instance;

	public static MONITORENTERWriter instance() {
		if (instance == null)
			instance = new MONITORENTERWriter();
		return instance;
	}

	@Override
	public void serialize(Parent parent, InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction) {
		Element element = new Element("monitorenter", XMLClassFileWriter.NAMESPACE);

		parent.addContent(element);

		commonSerialize(parent, element, instructionToIDResolver, currentInstruction);
	}

}
